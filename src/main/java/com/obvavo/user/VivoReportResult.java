package com.obvavo.user;

import com.obvavo.core.net.Result;

/** The backend's answer to the vivo upload: code 0 on success. */
public final class VivoReportResult extends Result {
    public int code = -1;
    public String msg;
}
