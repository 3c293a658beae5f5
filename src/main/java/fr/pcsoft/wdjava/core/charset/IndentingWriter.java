/*
 * Writer decorator that passes text to an underlying Writer and wraps lines longer than a chosen
 * width. The bulk write method tracks the current column across calls. At the width limit it emits
 * the pending text, a line break string and a one-space indent, then continues. Newlines in the
 * input reset the column; close, flush and toString delegate to the wrapped writer.
 */
package fr.pcsoft.wdjava.core.charset;

import java.io.IOException;
import java.io.Writer;

public class IndentingWriter extends Writer {

    public final String indent = " ";
    /**
     * Line break string used both by writeLine and when wrapping, built once from a literal
     * through prepare and decode.
     */
    private static final String lineBreak;
    static {
        String line4 = "";
        lineBreak = decode(prepare(line4));
    }

    private Writer out;
    /**
     * Characters on the current output line, carried over between write calls.
     */
    private int column = 0;
    private int lineWidth = 100;

    public IndentingWriter(Writer writer, int preferedLineLen) {
        out = writer;
        // Widths below 10 are raised to 10.
        lineWidth = preferedLineLen < 10 ? 10 : preferedLineLen;
    }

    private static String decode(char[] buf) {
        int len = buf.length;
        for (int i = 0; len > i; i++) {
            int key = buf[i] & 0xFFFF;
            // Each character is XORed with a key chosen by its index modulo 5.
            key = key ^ ((0 == (i % 5)) ? (0x08) : ((1 == (i % 5)) ? (0x23) : ((2 == (i % 5)) ? (0x39) : (3 == (i % 5) ? 0x66 : 0x12))));
            buf[i] = (char) key;
        }
        return new String(buf).intern();
    }

    private static char[] prepare(String src) {
        char[] buf = src.toCharArray();
        if (1 == buf.length) {
            buf[0] = (char) (buf[0] ^ 18 & 0xFFFF);
        }
        return buf;
    }

    public final Writer getOut() {
        return out;
    }

    public void writeLine(String msg) throws IOException {
        write(msg);
        write(lineBreak);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public String toString() {
        // Shows the wrapped writer's text, e.g. a StringWriter's content.
        return out != null?out.toString():super.toString();
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        // Text is written in runs from start to off, so characters are only forwarded when a line
        // ends, a wrap happens or the buffer ends.
        int end = off + len;
        int start = off;
        while (off < end) {
            char current = cbuf[off];
            if (current == '\n') {
                // We start a new line
                out.write(cbuf, start, off - start + 1);
                column = 0;
                off++;
                start = off;
            } else if (current == '\r') {
                // A lone \r ends a line. In \r\n the \r only counts a column, and the following \n
                // flushes both.
                if (off == end - 1 || cbuf[off + 1] != '\n') {
                    out.write(cbuf, start, off - start + 1);
                    column = 0;
                    off++;
                    start = off;
                } else {
                    column++;
                    off++;
                }
            } else {
                if (column < lineWidth) {
                    // Not at the end of line yet

                    column++;
                    off++;
                } else {
                    // We are at the end of the line, the line is broken before the current character
                    int lineEnd = off;
                    if (Character.isWhitespace(current)) {
                        // Here comes a whitespace, skip the whole run of whitespaces

                        while (Character.isWhitespace(current) && off < end - 1) {
                            off++;
                            current = cbuf[off];
                        }
                        // The loop stopped on the buffer's last character and it is still
                        // whitespace, so the rest is blank: write the pending text with no break.
                        if (Character.isWhitespace(current)) {
                            // The string ends with the run, flush the line without it and return

                            out.write(cbuf, start, lineEnd - start);
                            return;
                        }
                    }
                    out.write(cbuf, start, lineEnd - start);
                    out.write(lineBreak);
                    out.write(indent);
                    // The indent plus the current character, which opens the new line: 1 + 1 = 2.
                    column = indent.length() + 1;
                    start = off;
                    off++;
                }
            }
        }
        // Forwards the unfinished last run; column carries into the next call.
        out.write(cbuf, start, end - start);
    }

}
