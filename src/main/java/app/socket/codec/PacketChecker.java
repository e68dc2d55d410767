/*
 * Checks and decodes received packets that arrive as separate header and body byte arrays; both
 * static methods are stateless.
 */
package app.socket.codec;

import com.belrivex.tami.message.security.CRC16Util;
import com.ixdenex.live.up.socket.core.utils.BytesUtils;
import com.ixdenex.live.up.socket.core.utils.SLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketChecker {

    public static boolean verifyCrc(byte[] head, byte[] body) {
        ByteBuffer bb = ByteBuffer.allocate(head.length + body.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.put(head);
        bb.put(body);

        byte[] data=bb.array();

        // The CRC skips the first two bytes and the two trailing CRC bytes. With a 15-byte head
        // and a 25-byte body it covers bytes 2 to 37 and is compared with bytes 38 and 39, so the
        // body must hold at least two bytes.
        byte[] crc = CRC16Util.compute(data, 2, data.length -2-2);
        if (crc[0] == body[body.length - 2] && crc[1] == body[body.length - 1]) {
            return true;
        }
        return false;
    }

    public static int parseCommand(byte[] head) {
        ByteBuffer bb = ByteBuffer.wrap(head);
        bb.order(ByteOrder.BIG_ENDIAN);
        byte[] cmd = new byte[2];
        // cmd starts as two zero bytes. If head is shorter than 9 bytes, the exception is logged
        // and any byte not read stays zero before conversion.
        try {
            cmd[0] = bb.get(7);
            cmd[1] = bb.get(8);
        }catch (IndexOutOfBoundsException e) {
            SLog.w("optCmd " + e.getMessage());
        }
        int command = BytesUtils.byteToHexInt(cmd);
        return command;
    }
}
