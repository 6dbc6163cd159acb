package com.ixriza.app.framework.component.view.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CRLF from a byte stream and decodes each one with the single
 * supported charset.
 */
final class LineReader implements Closeable {
  private final InputStream stream;

  /**
   * Buffered data is stored in {@code buffer}. As long as no exception occurs,
   * 0 <= bufferPos <= bufferEnd and the data in the range [bufferPos, bufferEnd) is buffered
   * for reading. At end of input, if there is an unterminated line, we set bufferEnd == -1,
   * otherwise bufferEnd == bufferPos. If the underlying {@code InputStream} throws an
   * {@code IOException}, bufferEnd may remain as either bufferPos or -1.
   */
  private byte[] buffer;
  private int bufferPos;
  int bufferEnd;
  final Charset charset;

  /**
   * Constructs a new {@code LineReader} with the default capacity and the specified charset.
   *
   * @param stream the {@code InputStream} to read data from.
   * @param charset the charset used to decode data. Only the supported charset is accepted.
   * @throws NullPointerException if {@code stream} or {@code charset} is null.
   * @throws IllegalArgumentException if the specified charset is not supported.
   */
  public LineReader(InputStream stream, Charset charset) {
    this(stream, 8192, charset); // Default capacity is 8K
  }

  /**
   * Constructs a new {@code LineReader} with the specified capacity and charset.
   *
   * @param stream the {@code InputStream} to read data from.
   * @param capacity the capacity of the buffer.
   * @param charset the charset used to decode data. Only the supported charset is accepted.
   * @throws IllegalArgumentException if the specified charset is not supported.
   * @throws NullPointerException if {@code stream} or {@code charset} is null.
   */
  private LineReader(InputStream stream, int capacity, Charset charset) {
    if (stream == null || charset == null) {
      throw new NullPointerException();
    }
    // The check is equals(), so every charset other than EncodingConstants.SUPPORTED_CHARSET is
    // rejected.
    if (!(charset.equals(EncodingConstants.SUPPORTED_CHARSET))) {
      throw new IllegalArgumentException("Unsupported encoding");
    }

    this.stream = stream;
    this.charset = charset;
    buffer = new byte[capacity];
  }

  @Override public final void close() throws IOException {
    // Locking on the same stream as readLine stops close from nulling the buffer during a read. A
    // second close does nothing.
    synchronized (stream) {
      if (buffer != null) {
        buffer = null;
        stream.close();
      }
    }
  }

  /**
   * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
   * this end of line marker is not included in the result.
   *
   * @return the next line from the input.
   * @throws IOException for underlying {@code InputStream} errors.
   * @throws EOFException for the end of source stream.
   */
  public final String readLine() throws IOException {
    synchronized (stream) {
      // Read more data if we are at the end of the buffered data.
      // Though it's an error to read after an exception, we will let {@code fillBuffer()}
      // throw again if that happens; thus we need to handle bufferEnd == -1 as well as
      // bufferEnd == bufferPos.
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }
      // This test also covers bufferEnd == -1 left by an earlier failure. fillBuffer resets
      // bufferPos to 0.
      if (bufferPos >= bufferEnd) {
        fillBuffer();
      }
      // Try to find LF in the buffered data and return the line if successful.
      for (int i = bufferPos; i != bufferEnd; ++i) {
        if (buffer[i] == '\n') {
          // The i != bufferPos test keeps the CR check inside the unread range. An LF at bufferPos
          // gives an empty line.
          int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
          String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
          bufferPos = i + 1;
          return res;
        }
      }
      // Let's anticipate up to 80 characters on top of those already read.
      ByteArrayOutputStream out =
          new ByteArrayOutputStream(bufferEnd - bufferPos + 80) {
            @Override public String toString() {
              // When a refill splits CR from LF, the CR is the last byte written to out. Stripping
              // it here handles CRLF across buffers.
              int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
              try {
                return new String(buf, 0, length, charset.name());
              } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e); // Since we control the charset this will never happen.
              }
            }
          };

      while (true) {
        out.write(buffer, bufferPos, bufferEnd - bufferPos);
        // Mark unterminated line in case fillBuffer throws EOFException or IOException.
        bufferEnd = -1;
        // At end of input, EOFException propagates, the partial line in out is dropped, and
        // bufferEnd stays -1.
        fillBuffer();
        // Try to find LF in the buffered data and return the line if successful.
        for (int i = bufferPos; i != bufferEnd; ++i) {
          if (buffer[i] == '\n') {
            // An LF at bufferPos after a refill adds no bytes. Any CR before it is already in out.
            if (i != bufferPos) {
              out.write(buffer, bufferPos, i - bufferPos);
            }
            bufferPos = i + 1;
            return out.toString();
          }
        }
      }
    }
  }

  private void fillBuffer() throws IOException {
    // read may return fewer bytes than requested. Only -1 marks end of input.
    int result = stream.read(buffer, 0, buffer.length);
    if (result == -1) {
      throw new EOFException();
    }
    bufferPos = 0;
    bufferEnd = result;
  }
}
