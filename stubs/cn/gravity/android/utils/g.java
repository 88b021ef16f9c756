// Stand-in for an internal class of the GravityEngine analytics SDK (an R8 name): an NTP packet's
// clock offset (a, ms) and the reading and writing of NTP timestamps in a 48-byte packet.
package cn.gravity.android.utils;

public final class g {
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    public long a;

    /** Writes time (ms since 1970) as the transmit timestamp (offset 40). */
    public static void b(byte[] buffer, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[40 + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[44 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    /** Reads the NTP timestamp at offset as ms since 1970. */
    public static long c(int offset, byte[] buffer) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xFF);
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }
}
