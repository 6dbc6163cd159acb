/*
 * Turns each length-stripped frame from the frame decoder into a protobuf message through
 * codec.parse; nothing is decompressed here, so codec.parse gets the bytes as they arrived.
 */
package com.ixriza.business.framework.socket.codec;

import com.ixriza.business.framework.socket.MessageCodec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public final class MessageDecoder extends ByteToMessageDecoder {
    
    private MessageCodec codec;
    
    public MessageDecoder(MessageCodec codec) {
        this.codec = codec;
    }
    
    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf in, List<Object> list) throws Exception {
        int length = in.readableBytes();
        if (length < 0) {
            return;
        }
        in.markReaderIndex();
        // Copies every readable byte, because each buffer holds exactly one frame.
        byte[] array = new byte[in.readableBytes()];
        in.readBytes(array);
        
        list.add(codec.parse(array));
    }
}
