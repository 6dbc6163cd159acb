/*
 * Creates a new MessageDecoder for each channel, because Netty's byte-to-message decoders keep
 * per-channel state; every decoder shares the one codec passed in.
 */
package com.ixriza.business.framework.socket.factory;

import com.ixriza.business.framework.socket.MessageCodec;
import com.ixriza.business.framework.socket.codec.MessageDecoder;

import io.netty.channel.ChannelHandler;

import rx.functions.Func0;

public final class MessageDecoderFactory implements Func0<ChannelHandler> {
    
    private MessageCodec codec;
    
    public MessageDecoderFactory(MessageCodec codec) {
        this.codec = codec;
    }
    
    @Override
    public ChannelHandler call() {
        return new MessageDecoder(codec);
    }
}
