/*
 * Turns raw socket bytes into protobuf DownStream messages and unpacks gzip-compressed payloads.
 * parse returns null when the bytes are not a valid DownStream. process rebuilds a DownStream
 * whose rspdata is the decompressed text stored as UTF-8 bytes. It returns the message unchanged
 * when that message is not a DownStream, its encoding is not gzip, or decompression gives null.
 */
package com.ixriza.news.answer.api.socket;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixriza.business.framework.socket.MessageCodec;
import com.ixriza.business.framework.gzip.GzipUtils;
import com.ixriza.news.answer.api.socket.bean.StreamEntity;

public final class StreamCodec implements MessageCodec {

    /**
     * Only "gzip" is handled; any other content encoding yields null, which makes process keep the
     * original message.
     */
    private String decode(String encode, byte[] data) {
        switch (encode) {
            case "gzip":
                return GzipUtils.decompress(data);
            default:
                return null;
        }
    }

    @Override
    public final GeneratedMessageV3 process(GeneratedMessageV3 originMessage) {
        if (originMessage == null) {
            return null;
        }
        if (!(originMessage instanceof StreamEntity.DownStream)) {
            return originMessage;
        }

        StreamEntity.DownStream downStream = (StreamEntity.DownStream) originMessage;

        byte[] compressedData = null;
        ByteString rspdata = downStream.getRspdata();
        if (rspdata == null ) {
            return originMessage;
        } else {
            compressedData = downStream.getRspdata().toByteArray();
        }
        if (compressedData == null) {
            return originMessage;
        }

        String result = decode(downStream.getContentEncoding(), compressedData);

        if (result == null) {
            return originMessage;
        }

        ByteString rspdata2 = ByteString.copyFromUtf8(result);
        // Protobuf messages are immutable, so the new payload goes into a copy made with
        // toBuilder.
        StreamEntity.DownStream downStream2 = downStream.toBuilder().setRspdata(rspdata2).build();
        return downStream2;
    }

    @Override
    public final GeneratedMessageV3 parse(byte[] data) {
        try {
            return StreamEntity.DownStream.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }
}
