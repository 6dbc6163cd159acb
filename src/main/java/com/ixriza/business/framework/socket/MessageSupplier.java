/*
 * Supplies the handshake sent after each connect and the periodic heartbeat.
 */
package com.ixriza.business.framework.socket;

import com.google.protobuf.GeneratedMessageV3;

public interface MessageSupplier {
    
    GeneratedMessageV3 getHandshakeMessage();
    
    GeneratedMessageV3 getHeartbeatMessage();
}
