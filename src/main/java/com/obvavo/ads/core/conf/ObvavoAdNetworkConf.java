package com.obvavo.ads.core.conf;

import com.obvavo.core.net.Result;

import java.util.List;

// The backend's answer: code 0 with data on success, or an error code and message.
public class ObvavoAdNetworkConf extends Result {
    private Integer code;
    private String msg;
    private Data data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    // The ad-space config of one ad type (main and backup channels) and the ad controls.
    public static class Data {
        public List<AdChannelGameDTO> adSpace;
        public List<AdChannelGameDTO> backupAdSpace;
        public List<AdControl> controls;
    }

    // One server control: a key and its string value.
    public static class AdControl {
        public String key;
        public String value;
    }
}
