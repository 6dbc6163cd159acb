package com.ixriza.business.framework.socket;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Description: Socket 消息编解码
 */
public interface MessageCodec {
    
    /**
     * 解析消息
     */
    GeneratedMessageV3 parse(byte[] bytes);
    
    /**
     * 处理消息
     */
    GeneratedMessageV3 process(GeneratedMessageV3 message);
}
