// Stand-in replacement of the app's backend: the QR code images it serves (the coupon payment code of
// user/index "qrcode", the customer-service code of common/config "customer_url"). A small QR encoder
// written for this server: version 3 (29x29), error correction L, byte mode, mask 0, as a PNG.
package apiserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static apiserver.ApiServer.db;
import static apiserver.ApiServer.url;

final class QrPng {
    private static final int SIZE = 29, DATA = 55, EC = 15, SCALE = 8, QUIET = 4;

    /** Keeps the QR code of text as files/name (made once) and gives its url. */
    static String image(String name, String text) {
        if (!db().files.containsKey(name)) {
            db().files.put(name, png(text));
            db().fileTypes.put(name, "image/png");
        }
        return url() + "files/" + name;
    }

    static byte[] png(String text) {
        boolean[][] m = modules(text.getBytes(StandardCharsets.UTF_8));
        int px = (SIZE + 2 * QUIET) * SCALE;
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < px; y++)
            for (int x = 0; x < px; x++) {
                int mx = x / SCALE - QUIET, my = y / SCALE - QUIET;
                boolean dark = mx >= 0 && my >= 0 && mx < SIZE && my < SIZE && m[my][mx];
                img.setRGB(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The modules, [y][x], true = dark. */
    static boolean[][] modules(byte[] text) {
        if (text.length > DATA - 2) throw new IllegalArgumentException("text too long for a version 3 code");
        boolean[][] m = new boolean[SIZE][SIZE], fixed = new boolean[SIZE][SIZE];
        finder(m, fixed, 3, 3);
        finder(m, fixed, SIZE - 4, 3);
        finder(m, fixed, 3, SIZE - 4);
        for (int i = 8; i < SIZE - 8; i++) {
            set(m, fixed, 6, i, i % 2 == 0);
            set(m, fixed, i, 6, i % 2 == 0);
        }
        for (int dy = -2; dy <= 2; dy++)
            for (int dx = -2; dx <= 2; dx++)
                set(m, fixed, 22 + dx, 22 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
        format(m, fixed);

        // data: mode 0100 (bytes), 8-bit length, the bytes, terminator, then pad bytes EC 11 ...
        byte[] data = new byte[DATA];
        int bit = 0;
        bit = put(data, bit, 4, 4);
        bit = put(data, bit, text.length, 8);
        for (byte b : text) bit = put(data, bit, b & 0xFF, 8);
        bit = put(data, bit, 0, Math.min(4, DATA * 8 - bit));
        for (int i = (bit + 7) / 8, pad = 0xEC; i < DATA; i++, pad ^= 0xEC ^ 0x11) data[i] = (byte) pad;
        byte[] all = new byte[DATA + EC];
        System.arraycopy(data, 0, all, 0, DATA);
        System.arraycopy(ecc(data), 0, all, DATA, EC);

        // zigzag in column pairs from the bottom right, skipping the vertical timing column; mask 0
        int i = 0;
        for (int right = SIZE - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int v = 0; v < SIZE; v++)
                for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? SIZE - 1 - v : v;
                    if (fixed[y][x]) continue;
                    boolean dark = i < all.length * 8 && ((all[i >> 3] >> (7 - (i & 7))) & 1) != 0;
                    i++;
                    m[y][x] = dark ^ ((x + y) % 2 == 0);
                }
        }
        return m;
    }

    private static int put(byte[] data, int bit, int value, int len) {
        for (int k = len - 1; k >= 0; k--, bit++)
            if (((value >> k) & 1) != 0) data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
        return bit;
    }

    private static void set(boolean[][] m, boolean[][] fixed, int x, int y, boolean dark) {
        m[y][x] = dark;
        fixed[y][x] = true;
    }

    /** A finder pattern centred at (cx, cy) with its light separator. */
    private static void finder(boolean[][] m, boolean[][] fixed, int cx, int cy) {
        for (int dy = -4; dy <= 4; dy++)
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx, y = cy + dy, d = Math.max(Math.abs(dx), Math.abs(dy));
                if (x >= 0 && y >= 0 && x < SIZE && y < SIZE) set(m, fixed, x, y, d != 2 && d != 4);
            }
    }

    /** Format bits for level L (01) and mask 0, both copies, and the dark module. */
    private static void format(boolean[][] m, boolean[][] fixed) {
        int data = 1 << 3, rem = data;
        for (int k = 0; k < 10; k++) rem = (rem << 1) ^ ((rem >> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int k = 0; k < 15; k++) {
            boolean b = ((bits >> k) & 1) != 0;
            if (k < 6) set(m, fixed, 8, k, b);
            else if (k < 8) set(m, fixed, 8, k + 1, b);
            else if (k == 8) set(m, fixed, 7, 8, b);
            else set(m, fixed, 14 - k, 8, b);
            if (k < 8) set(m, fixed, SIZE - 1 - k, 8, b);
            else set(m, fixed, 8, SIZE - 15 + k, b);
        }
        set(m, fixed, 8, SIZE - 8, true);
    }

    /** Reed-Solomon check bytes over GF(256), polynomial 0x11D. */
    private static byte[] ecc(byte[] data) {
        int[] gen = new int[EC + 1];
        gen[0] = 1;
        for (int k = 0, root = 1; k < EC; k++, root = mul(root, 2)) {
            for (int j = k + 1; j > 0; j--) gen[j] = gen[j - 1] ^ mul(gen[j], root);
            gen[0] = mul(gen[0], root);
        }
        // gen[EC] is the leading coefficient (1); divide data * x^EC by gen
        int[] r = new int[EC];
        for (byte b : data) {
            int f = (b & 0xFF) ^ r[0];
            System.arraycopy(r, 1, r, 0, EC - 1);
            r[EC - 1] = 0;
            for (int j = 0; j < EC; j++) r[j] ^= mul(gen[EC - 1 - j], f);
        }
        byte[] out = new byte[EC];
        for (int j = 0; j < EC; j++) out[j] = (byte) r[j];
        return out;
    }

    private static int mul(int a, int b) {
        int p = 0;
        for (; b != 0; b >>= 1, a = (a << 1) ^ ((a & 0x80) != 0 ? 0x11D : 0))
            if ((b & 1) != 0) p ^= a;
        return p & 0xFF;
    }
}
