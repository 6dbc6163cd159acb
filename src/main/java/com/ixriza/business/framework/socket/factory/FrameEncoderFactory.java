/*
 * Prepends each outgoing body with its 4-byte length, which excludes the header itself; a 300-byte
 * body becomes 304 bytes.
 */
package com.ixriza.business.framework.socket.factory;

import io.netty.handler.codec.LengthFieldPrepender;

import io.netty.channel.ChannelHandler;

import rx.functions.Func0;

public final class FrameEncoderFactory implements Func0<ChannelHandler> {

    @Override
    public ChannelHandler call() {
        return new LengthFieldPrepender(4);
    }
}
