/*
 * Gives RxNetty a new MessageEncoder for each channel's pipeline when a connection is built.
 */
package com.ixriza.business.framework.socket.factory;

import com.ixriza.business.framework.socket.codec.MessageEncoder;

import io.netty.channel.ChannelHandler;

import rx.functions.Func0;

public final class MessageEncoderFactory implements Func0<ChannelHandler> {
    
    @Override
    public ChannelHandler call() {
        return new MessageEncoder();
    }
}
