package com.ixriza.business.framework.socket.factory;

import com.ixriza.business.framework.socket.MessageCodec;
import com.ixriza.business.framework.socket.codec.MessageDecoder;

import rx.functions.Func0;

/**
 * Builds a new decoder on each call, since ByteToMessageDecoder keeps per-channel state. All
 * decoders share the one codec.
 */
public final class MessageDecoderFactory implements Func0<Object> {
    
    private MessageCodec codec;
    
    public MessageDecoderFactory(MessageCodec codec) {
        this.codec = codec;
    }
    
    @Override
    public Object call() {
        return new MessageDecoder(codec);
    }
}
