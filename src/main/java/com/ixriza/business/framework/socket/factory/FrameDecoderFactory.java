/*
 * Gives each channel a new decoder that reads a 4-byte length, strips it, and rejects frames over
 * 65536 bytes.
 */
package com.ixriza.business.framework.socket.factory;

import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import io.netty.channel.ChannelHandler;

import rx.functions.Func0;

public final class FrameDecoderFactory implements Func0<ChannelHandler> {
    
    @Override
    public ChannelHandler call() {
        return new LengthFieldBasedFrameDecoder(65536, 0, 4, 0, 4);
    }
}
