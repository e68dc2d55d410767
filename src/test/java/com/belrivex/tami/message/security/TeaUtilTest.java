/*
 * Encrypts a socket-style JSON body with a 16-byte key and checks that the decryption gives back
 * exactly the original bytes.
 */
package com.belrivex.tami.message.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class TeaUtilTest {

    @Test
    public void socketBodyRoundTripsThroughTheRoomKey() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] body = "{\"cmd\":2457,\"msgId\":\"m1\",\"text\":\"hi\"}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = TeaUtil.encrypt(body, key);
        // Only the first body.length bytes are compared, so the sealed output must not begin with
        // the plaintext.
        assertFalse(Arrays.equals(body, Arrays.copyOf(sealed, body.length)));
        assertArrayEquals(body, TeaUtil.decrypt(sealed, key));
    }
}
