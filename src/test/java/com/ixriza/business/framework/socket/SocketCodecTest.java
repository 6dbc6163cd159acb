/*
 * Builds an EmbeddedChannel holding the four handlers from the socket factories and writes a
 * report item out. It reassembles the outbound buffers into one frame and checks the 4-byte length
 * prefix and the gzip magic bytes. It then feeds the frame back in two pieces and expects the same
 * item out. Two items are tried, one small and one of 100 context entries well past 1000 bytes, so
 * both the plain and the gzipped encodings are exercised. The local MessageCodec is what the
 * message decoder uses to turn a payload into a message.
 */
package com.ixriza.business.framework.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.GeneratedMessageV3;
import com.ixriza.business.framework.datareport.protobuf.DataEvent;
import com.ixriza.business.framework.gzip.GzipUtils;
import com.ixriza.business.framework.socket.factory.FrameDecoderFactory;
import com.ixriza.business.framework.socket.factory.FrameEncoderFactory;
import com.ixriza.business.framework.socket.factory.MessageDecoderFactory;
import com.ixriza.business.framework.socket.factory.MessageEncoderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * The socket pipeline in SocketClient's handler order: a message goes out length-framed (gzipped
 * when over 1000 bytes) and is read back by the frame and message decoders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketCodecTest {

    /**
     * Parses a frame's payload as a report item, unzipping it first when it is gzip.
     */
    private final MessageCodec codec = new MessageCodec() {
        @Override
        public GeneratedMessageV3 parse(byte[] bytes) {
            try {
                // 0x1f then 0x8b are the two bytes every gzip stream starts with; the length check
                // keeps a one-byte payload from being indexed past its end.
                boolean gzip = bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;
                return DataEvent.ReportItem.parseFrom(gzip ? gunzip(bytes) : bytes);
            } catch (IOException e) {
                // parse declares no checked exception, so a bad payload surfaces as an unchecked
                // one.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public GeneratedMessageV3 process(GeneratedMessageV3 message) {
            // Passes messages through unchanged, so the decoded item can be compared with the
            // original.
            return message;
        }
    };

    private EmbeddedChannel pipeline() {
        // Inbound events run through the handlers first to last and outbound ones last to first. A
        // write therefore passes the message encoder and then the frame encoder, and a read passes
        // the frame decoder and then the message decoder.
        return new EmbeddedChannel(new FrameDecoderFactory().call(), new FrameEncoderFactory().call(),
                new MessageDecoderFactory(codec).call(), new MessageEncoderFactory().call());
    }

    private static DataEvent.ReportItem item(int contextEntries) {
        DataEvent.ReportItem.Builder builder = DataEvent.ReportItem.newBuilder().setXwhat("answer").setXwhen(42);
        for (int i = 0; i < contextEntries; i++) {
            // Each entry adds some twenty bytes, so 2 entries stay small and 100 come to well over
            // 1000 bytes.
            builder.putXcontext("key" + i, "value number " + i);
        }
        return builder.build();
    }

    @Test
    public void messagesAreFramedGzippedPastTheLimitAndReadBack() throws Exception {
        for (DataEvent.ReportItem message : new DataEvent.ReportItem[]{item(2), item(100)}) {
            // Taken from the unframed encoding, the size that decides whether the payload is
            // gzipped.
            boolean large = message.toByteArray().length > 1000;
            EmbeddedChannel channel = pipeline();
            channel.writeOutbound(message);
            // the length prefix and the payload leave as separate buffers
            ByteBuf frame = Unpooled.buffer();
            for (ByteBuf part = channel.readOutbound(); part != null; part = channel.readOutbound()) {
                frame.writeBytes(part);
                part.release();
            }

            // getInt reads without moving the reader index, so the whole frame is still there for
            // the inbound half.
            int length = frame.getInt(frame.readerIndex());
            assertEquals(frame.readableBytes() - 4, length);
            int first = frame.getUnsignedByte(frame.readerIndex() + 4);
            int second = frame.getUnsignedByte(frame.readerIndex() + 5);
            assertEquals(large, first == 0x1f && second == 0x8b);
            if (!large) {
                // Only an uncompressed payload can be compared with the message's own length.
                assertEquals(message.toByteArray().length, length);
            }

            // split in two, as a socket may deliver it
            ByteBuf head = frame.readRetainedSlice(3);
            channel.writeInbound(head);
            assertNull(channel.readInbound());
            // The rest completes the frame; the decoder joins it with the held bytes and the
            // message decoder yields the item.
            channel.writeInbound(frame);
            assertEquals(message, channel.readInbound());
            // finish closes the channel before the next message gets a fresh one.
            channel.finish();
        }

        // GzipUtils reads back text it compressed
        byte[] zipped = GzipUtils.compress("hello socket".getBytes("UTF-8"));
        // decompress returns text, so the round trip is compared as a string.
        assertEquals("hello socket", GzipUtils.decompress(zipped));
        assertTrue(zipped.length > 0);
    }

    /**
     * Reads the gzip stream to its end in 1 KB chunks; read returns -1 only once the stream is
     * exhausted.
     */
    private static byte[] gunzip(byte[] bytes) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
