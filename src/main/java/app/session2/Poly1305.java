/*
 * Accumulates a Poly1305 hash: update gathers input into 16-byte blocks, and processBlocks adds
 * each block to h, plus 2^128 through c, then multiplies by r modulo 2^130 - 5. State lives in the
 * public arrays, and reset zeroes r along with everything else, so r must be filled after reset;
 * otherwise every product is zero.
 */
package app.session2;

public class Poly1305
{
    public int[] pad = new int[4];
    public int[] r = new int[4];

    /**
     * h holds the accumulator as five 32-bit little-endian limbs, with h[4] carrying the bits from
     * 2^128 up.
     */
    public int[] h = new int[5];

    /**
     * Count of pending bytes in buffer, always between 0 and 15 when update returns.
     */
    public int bufferLength;

    public byte[] buffer;

    public byte[] leftover = new byte[0];

    public Poly1305()
    {
        this.buffer = new byte[16];
        reset();
    }

    public void reset()
    {
        bufferLength = 0;

        for (int i = 0; i < 16; i++)
        {
            buffer[i] = 0;
        }

        for (int i = 0; i < 4; i++)
        {
            r[i] = pad[i] = 0;
        }

        for (int i = 0; i < 5; i++)
        {
            h[i] = 0;
        }
        leftover = new byte[0];
    }

    /**
     * Completes a pending partial block first, then hashes all whole blocks directly from in and
     * keeps the remainder. For example, with 10 bytes pending and len 30, 6 bytes complete the
     * buffer, 16 are hashed from in, and 8 are left with bufferLength 8.
     */
    public void update(byte[] in, int inOff, int len)
    {
        if (len == 0)
        {
            return;
        }

        int bytesRead = 0;
        int i;
        if (bufferLength > 0)
        {
            int bytesRemaining = 16 - bufferLength;
            if (len < bytesRemaining)
            {
                System.arraycopy(in, inOff, buffer, bufferLength, len);
                bufferLength += len;
                return;
            }
            else
            {
                System.arraycopy(in, inOff, buffer, bufferLength, bytesRemaining);
                processBlocks(buffer, 16, 0, 0x01,this);
                inOff += bytesRemaining;
                len -= bytesRemaining;
            }
        }
        bytesRead = len % 16;
        i = len - bytesRead;
        if (i >= 16)
        {
            processBlocks(in, i, inOff, 0x01,this);
            inOff += i;
        }
        if (bytesRead > 0)
        {
            System.arraycopy(in, inOff, buffer, 0, bytesRead);
        }
        bufferLength = bytesRead;
    }

    /**
     * Packs bytes four at a time as little-endian words, so bytesToRead is expected to be a
     * multiple of 4; otherwise the last group reads past inOff + bytesToRead.
     */
    public final void readWords(byte[] in, int inOff, int bytesToRead, int[] words)
    {
        int endIndex = inOff + bytesToRead;
        int wordIndex = 0;
        while (inOff < endIndex)
        {
            int b0 = in[inOff++] & 0xFF;
            int b1 = in[inOff++] & 0xFF;
            int b2 = in[inOff++] & 0xFF;
            int b3 = in[inOff++] & 0xFF;
            words[wordIndex] = b0 | (b1 << 8 & 0xFF00) | (b2 << 16 & 0xFF0000) | (b3 << 24 & 0xFF000000);
            wordIndex++;
        }
    }

    /**
     * Works on obj's state rather than this, consuming 16-byte blocks while at least 16 bytes
     * remain; any shorter tail is ignored.
     */
    public final void processBlocks(byte[] in, int bytesRemaining, int inOff, int c,Poly1305 obj)
    {
        // r1..r3 premultiplied by 5/4 for the reduction modulo 2^130 - 5
        int rs1 = obj.r[1] + (obj.r[1] >>> 2);
        // The 5/4 factor is exact only when the low two bits of r[1..3] are zero, so r has to be
        // loaded with those bits cleared.
        int rs2 = obj.r[2] + (obj.r[2] >>> 2);
        int rs3 = obj.r[3] + (obj.r[3] >>> 2);

        while (bytesRemaining >= 16)
        {
            int b0 = in[inOff] & 0xFF;
            int b1 = in[inOff + 1] & 0xFF;
            int b2 = in[inOff + 2] & 0xFF;
            int b3 = in[inOff + 3] & 0xFF;
            int n = b0 | (b1 << 8 & 0xFF00) | (b2 << 16 & 0xFF0000) | (b3 << 24 & 0xFF000000);
            inOff += 4;

            // Adds the block to h as four little-endian words, carrying through the upper 32 bits
            // of result; the final carry and c land in h[4].
            long result = (obj.h[0] & 0x00000000FFFFFFFFL) + (n & 0x00000000FFFFFFFFL);
            int m0 = (int)result;
            obj.h[0] = m0;
            b0 = in[inOff] & 0xFF;
            b1 = in[inOff + 1] & 0xFF;
            b2 = in[inOff + 2] & 0xFF;
            b3 = in[inOff + 3] & 0xFF;
            n = b0 | (b1 << 8 & 0xFF00) | (b2 << 16 & 0xFF0000) | (b3 << 24 & 0xFF000000);
            inOff += 4;

            result = (result >>> 32) + (obj.h[1] & 0x00000000FFFFFFFFL) + (n & 0x00000000FFFFFFFFL);
            int m1 = (int)result;
            obj.h[1] = m1;
            b0 = in[inOff] & 0xFF;
            b1 = in[inOff + 1] & 0xFF;
            b2 = in[inOff + 2] & 0xFF;
            b3 = in[inOff + 3] & 0xFF;
            n = b0 | (b1 << 8 & 0xFF00) | (b2 << 16 & 0xFF0000) | (b3 << 24 & 0xFF000000);
            inOff += 4;

            result = (result >>> 32) + (obj.h[2] & 0x00000000FFFFFFFFL) + (n & 0x00000000FFFFFFFFL);
            int m2 = (int)result;
            obj.h[2] = m2;
            b0 = in[inOff] & 0xFF;
            b1 = in[inOff + 1] & 0xFF;
            b2 = in[inOff + 2] & 0xFF;
            b3 = in[inOff + 3] & 0xFF;
            n = b0 | (b1 << 8 & 0xFF00) | (b2 << 16 & 0xFF0000) | (b3 << 24 & 0xFF000000);
            inOff += 4;

            result = (result >>> 32) + (obj.h[3] & 0x00000000FFFFFFFFL) + (n & 0x00000000FFFFFFFFL);
            int m3 = (int)result;
            obj.h[3] = m3;
            int m4 = (int)(result >>> 32) + c + obj.h[4];
            obj.h[4] = m4;

            int r0 = obj.r[0];
            int r1 = obj.r[1];
            int r2 = obj.r[2];
            int r3 = obj.r[3];

            // Schoolbook product of h and r, where terms that would reach 2^128 and above wrap
            // back scaled by rs, and each column's carry passes on through >>> 32.
            long t0 = (m3 & 0x00000000FFFFFFFFL) * rs1
                    + (m2 & 0x00000000FFFFFFFFL) * rs2
                    + (m1 & 0x00000000FFFFFFFFL) * rs3
                    + (m0 & 0x00000000FFFFFFFFL) * r0;
            long t3 = (long)m4 * rs3
                    + r0 * (m3 & 0x00000000FFFFFFFFL)
                    + (m2 & 0x00000000FFFFFFFFL) * r1
                    + (m1 & 0x00000000FFFFFFFFL) * r2
                    + r3 * (m0 & 0x00000000FFFFFFFFL);
            int h4 = m4 * r0;
            obj.h[4] = h4;
            int h0 = (int)t0;
            obj.h[0] = h0;
            long t1 = (long)m4 * rs1
                    + (m3 & 0x00000000FFFFFFFFL) * rs2
                    + (m2 & 0x00000000FFFFFFFFL) * rs3
                    + r0 * (m1 & 0x00000000FFFFFFFFL)
                    + (m0 & 0x00000000FFFFFFFFL) * r1
                    + (t0 >>> 32);
            int h1 = (int)t1;
            obj.h[1] = h1;
            long t2 = (long)m4 * rs2
                    + (m3 & 0x00000000FFFFFFFFL) * rs3
                    + r0 * (m2 & 0x00000000FFFFFFFFL)
                    + r1 * (m1 & 0x00000000FFFFFFFFL)
                    + r2 * (m0 & 0x00000000FFFFFFFFL)
                    + (t1 >>> 32);
            int h2 = (int)t2;
            obj.h[2] = h2;
            t3 += t2 >>> 32;
            int h3 = (int)t3;
            obj.h[3] = h3;
            h4 += (int)(t3 >>> 32);
            obj.h[4] = h4;

            // partial reduction modulo 2^130 - 5, carries computed without branches
            int u = (h4 >>> 2) + (h4 & ~3);
            // u holds the number of 2^130 multiples in h4 times 5, computed as (h4 >>> 2) + (h4 &
            // ~3); for example, h4 = 13 gives 3 + 12 = 15, which is added to h0 while h4 keeps 1.
            h4 &= 3;
            obj.h[4] = h4;
            h0 += u;
            obj.h[0] = h0;

            // The top bit is 1 exactly when the addition into h0 wrapped past 2^32: h0 =
            // 0xFFFFFFFF plus u = 1 gives 0 and a carry of 1.
            u = (h0 ^ ((u ^ (h0 - u)) | (h0 ^ u))) >>> 31;
            h1 += u;
            obj.h[1] = h1;

            u = (h1 ^ ((u ^ (h1 - u)) | (h1 ^ u))) >>> 31;
            h2 += u;
            obj.h[2] = h2;

            u = (h2 ^ ((u ^ (h2 - u)) | (h2 ^ u))) >>> 31;
            h3 += u;
            obj.h[3] = h3;

            u = (h3 ^ ((u ^ (h3 - u)) | (h3 ^ u))) >>> 31;
            // h is left only partly reduced: it may still exceed 2^130 - 5, with h[4] at most 4.
            obj.h[4] = h4 + u;

            bytesRemaining -= 16;
        }
    }
}
