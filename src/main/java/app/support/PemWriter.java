/*
 * Writes a PemObject as a certificate block to the wrapped StringWriter. The block is a BEGIN
 * line, then the content encoded by the shared encoder and wrapped into lines of at most 64
 * characters, then an END line. Text reaches the StringWriter only when the buffer is flushed or
 * closed.
 */
package app.support;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

public final class PemWriter extends BufferedWriter {
    public char[] lineBuffer = new char[64];

    public PemWriter(StringWriter stringWriter) {
        super(stringWriter);
        System.getProperty("line.separator");
    }

    public final void writeObject(PemObject pemObject) throws IOException {
        write("-----BEGIN " + "CERTIFICATE" + "-----");
        newLine();
        if (!pemObject.headers.isEmpty()) {
            for (PemHeader pemHeader : (List<PemHeader>) pemObject.headers) {
                pemHeader.getClass();
                // headers carry no name or value
                write((String) null);
                write(": ");
                write((String) null);
                newLine();
            }
            newLine();
        }
        byte[] content = pemObject.content;
        Base64Encoder base64Encoder = EncoderHolder.ENCODER;
        // The initial capacity is the exact encoded size: 5 content bytes give ((5 + 2) / 3) * 4 =
        // 8.
        ByteArrayOutputStream out = new ByteArrayOutputStream(((content.length + 2) / 3) * 4);
        try {
            base64Encoder.encode(content, content.length, out);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }
        byte[] encoded = out.toByteArray();
        // Each pass copies up to lineBuffer.length encoded bytes into the char buffer and ends the
        // line, so 100 encoded bytes give lines of 64 and 36.
        for (int offset = 0; offset < encoded.length; offset += this.lineBuffer.length) {
            int count = 0;
            char[] buffer;
            while (true) {
                buffer = this.lineBuffer;
                if (count == buffer.length || offset + count >= encoded.length) {
                    break;
                }
                buffer[count] = (char) encoded[offset + count];
                count++;
            }
            write(buffer, 0, count);
            newLine();
        }
        write("-----END CERTIFICATE-----");
        newLine();
    }
}
