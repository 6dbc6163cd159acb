/*
 * Serialises outgoing protobuf messages to bytes before the length prefix is added,
 * gzip-compressing any body over 1000 bytes.
 */
package com.ixriza.business.framework.socket.codec;

import com.google.protobuf.GeneratedMessageV3;
import com.ixriza.business.framework.gzip.GzipUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public final class MessageEncoder extends MessageToByteEncoder {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Object o, ByteBuf out) throws Exception {
        GeneratedMessageV3 object;
        // Anything other than a protobuf message writes no bytes.
        if (!(o instanceof GeneratedMessageV3)) {
            return;
        }
        object = (GeneratedMessageV3) o;
        byte[] bytes = object.toByteArray();
        // 超过 1000 字节的消息压缩后发送
        if (bytes.length > 1000) {
            // A 1000-byte body goes out raw; a body of 1001 bytes or more is compressed.
            bytes = GzipUtils.compress(object.toByteArray());
        }
        out.writeBytes(bytes);
    }
}
