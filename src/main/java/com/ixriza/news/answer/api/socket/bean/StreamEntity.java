package com.ixriza.news.answer.api.socket.bean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamEntity {

  private static Descriptors.FileDescriptor descriptor;
  private static final Descriptors.Descriptor internal_static_HttpRequestInfo_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_HttpRequestInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_TraceInfo_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_TraceInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_UpStream_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_UpStream_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_DownStream_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_DownStream_fieldAccessorTable;

  static {
    // Serialized descriptor of stream.proto
    String[] descriptorData = {"\n\fstream.proto\"4\n\u000fHttpRequestInfo\u0012\u000e\n\u0006method\u0018\u0001 \u0001(\t\u0012\u0011\n\tuserAgent\u0018\u0002 \u0001(\t\"H\n\tTraceInfo\u0012\u0012\n\nserverTime\u0018\u0001 \u0001(\u0004\u0012\u0012\n\nserverCost\u0018\u0002 \u0001(\u0004\u0012\u0013\n\u000bbroadcastId\u0018\u0003 \u0001(\t\"\u00ee\u0001\n\bUpStream\u0012\u000b\n\u0003tid\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003seq\u0018\u0002 \u0001(\r\u0012\r\n\u0005appId\u0018\u0003 \u0001(\t\u0012\u0010\n\bdeviceId\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0005 \u0001(\t\u0012\u000b\n\u0003cmd\u0018\u0006 \u0001(\t\u0012\u000e\n\u0006common\u0018\u0007 \u0001(\t\u0012\u000f\n\u0007reqdata\u0018\b \u0001(\f\u0012\u0013\n\u000bcontentType\u0018\t \u0001(\t\u0012\u0017\n\u000fcontentEncoding\u0018\n \u0001(\t\u0012\u000f\n\u0007decrypt\u0018\u000b \u0001(\b\u0012)\n\u000fhttpRequestInfo\u0018\f \u0001(\u000b2\u0010.HttpRequestInfo\"\u00d7\u0001\n\nDownStream\u0012\u000b\n\u0003tid\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003seq\u0018\u0002 \u0001(\r\u0012\u000b\n\u0003cmd\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007rtncode\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007rspdata\u0018\u0005 \u0001(\f\u0012\u000e\n\u0006rtnmsg\u0018\u0006 \u0001(\t\u0012\u0013\n\u000bcontentType\u0018\u0007 \u0001(\t\u0012\u0017\n\u000fcontentEncoding\u0018\b \u0001(\t\u0012\u000f\n\u0007decrypt\u0018\t \u0001(\b\u0012\u0012\n\nserverPush\u0018\n \u0001(\b\u0012\u001d\n\ttraceInfo\u0018\u000b \u0001(\u000b2\n.TraceInfoB9\n)com.onemt.business.framework.netty.entityB\fStreamEntityb\u0006proto3"};
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        StreamEntity.descriptor = root;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    internal_static_HttpRequestInfo_descriptor = getDescriptor().getMessageTypes().get(0);
    internal_static_HttpRequestInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        internal_static_HttpRequestInfo_descriptor, new String[]{"Method", "UserAgent"});
    internal_static_TraceInfo_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_TraceInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        internal_static_TraceInfo_descriptor, new String[]{"ServerTime", "ServerCost", "BroadcastId"});
    internal_static_UpStream_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_UpStream_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        internal_static_UpStream_descriptor,
        new String[]{"Tid", "Seq", "AppId", "DeviceId", "Version", "Cmd", "Common", "Reqdata", "ContentType",
            "ContentEncoding", "Decrypt", "HttpRequestInfo"});
    internal_static_DownStream_descriptor = getDescriptor().getMessageTypes().get(3);
    internal_static_DownStream_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        internal_static_DownStream_descriptor,
        new String[]{"Tid", "Seq", "Cmd", "Rtncode", "Rspdata", "Rtnmsg", "ContentType", "ContentEncoding",
            "Decrypt", "ServerPush", "TraceInfo"});
  }

  private StreamEntity() {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class DownStream extends GeneratedMessageV3
      implements DownStreamOrBuilder {
    public static final int CMD_FIELD_NUMBER = 3;
    public static final int CONTENTENCODING_FIELD_NUMBER = 8;
    public static final int CONTENTTYPE_FIELD_NUMBER = 7;
    public static final int DECRYPT_FIELD_NUMBER = 9;
    public static final int RSPDATA_FIELD_NUMBER = 5;
    public static final int RTNCODE_FIELD_NUMBER = 4;
    public static final int RTNMSG_FIELD_NUMBER = 6;
    public static final int SEQ_FIELD_NUMBER = 2;
    public static final int SERVERPUSH_FIELD_NUMBER = 10;
    public static final int TID_FIELD_NUMBER = 1;
    public static final int TRACEINFO_FIELD_NUMBER = 11;
    private static final long serialVersionUID = 0L;
    private static final DownStream DEFAULT_INSTANCE = new DownStream();
    private static final Parser<DownStream> PARSER = new AbstractParser<DownStream>() {
      public StreamEntity.DownStream parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new StreamEntity.DownStream(input, extensionRegistry);
      }
    };
    private byte memoizedIsInitialized = -1;
    private volatile Object tid_;
    private int seq_;
    private volatile Object cmd_;
    private volatile Object rtncode_;
    private ByteString rspdata_;
    private volatile Object rtnmsg_;
    private volatile Object contentType_;
    private volatile Object contentEncoding_;
    private boolean decrypt_;
    private boolean serverPush_;
    private StreamEntity.TraceInfo traceInfo_;

    private DownStream(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private DownStream() {
      this.tid_ = "";
      this.seq_ = 0;
      this.cmd_ = "";
      this.rtncode_ = "";
      this.rspdata_ = ByteString.EMPTY;
      this.rtnmsg_ = "";
      this.contentType_ = "";
      this.contentEncoding_ = "";
      this.decrypt_ = false;
      this.serverPush_ = false;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private DownStream(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10:
              this.tid_ = input.readStringRequireUtf8();
              break;
            case 16:
              this.seq_ = input.readUInt32();
              break;
            case 26:
              this.cmd_ = input.readStringRequireUtf8();
              break;
            case 34:
              this.rtncode_ = input.readStringRequireUtf8();
              break;
            case 42:
              this.rspdata_ = input.readBytes();
              break;
            case 50:
              this.rtnmsg_ = input.readStringRequireUtf8();
              break;
            case 58:
              this.contentType_ = input.readStringRequireUtf8();
              break;
            case 66:
              this.contentEncoding_ = input.readStringRequireUtf8();
              break;
            case 72:
              this.decrypt_ = input.readBool();
              break;
            case 80:
              this.serverPush_ = input.readBool();
              break;
            case 90:
              StreamEntity.TraceInfo.Builder subBuilder = null;
              if (this.traceInfo_ != null) {
                subBuilder = this.traceInfo_.toBuilder();
              }
              this.traceInfo_ = input.readMessage(StreamEntity.TraceInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(this.traceInfo_);
                this.traceInfo_ = subBuilder.buildPartial();
              }
              break;
            default:
              if (!parseUnknownFieldProto3(input, unknownFieldsBuilder,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return StreamEntity.internal_static_DownStream_descriptor;
    }

    protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return StreamEntity.internal_static_DownStream_fieldAccessorTable.ensureFieldAccessorsInitialized(
          StreamEntity.DownStream.class, StreamEntity.DownStream.Builder.class);
    }

    public final String getTid() {
      Object ref = this.tid_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.tid_ = s;
      return s;
    }

    public final ByteString getTidBytes() {
      Object ref = this.tid_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.tid_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final int getSeq() {
      return this.seq_;
    }

    public final String getCmd() {
      Object ref = this.cmd_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.cmd_ = s;
      return s;
    }

    public final ByteString getCmdBytes() {
      Object ref = this.cmd_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.cmd_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getRtncode() {
      Object ref = this.rtncode_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.rtncode_ = s;
      return s;
    }

    public final ByteString getRtncodeBytes() {
      Object ref = this.rtncode_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.rtncode_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final ByteString getRspdata() {
      return this.rspdata_;
    }

    public final String getRtnmsg() {
      Object ref = this.rtnmsg_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.rtnmsg_ = s;
      return s;
    }

    public final ByteString getRtnmsgBytes() {
      Object ref = this.rtnmsg_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.rtnmsg_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getContentType() {
      Object ref = this.contentType_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.contentType_ = s;
      return s;
    }

    public final ByteString getContentTypeBytes() {
      Object ref = this.contentType_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.contentType_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getContentEncoding() {
      Object ref = this.contentEncoding_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.contentEncoding_ = s;
      return s;
    }

    public final ByteString getContentEncodingBytes() {
      Object ref = this.contentEncoding_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.contentEncoding_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean getDecrypt() {
      return this.decrypt_;
    }

    public final boolean getServerPush() {
      return this.serverPush_;
    }

    public final boolean hasTraceInfo() {
      return this.traceInfo_ != null;
    }

    public final StreamEntity.TraceInfo getTraceInfo() {
      if (this.traceInfo_ == null) {
        return StreamEntity.TraceInfo.getDefaultInstance();
      }
      return this.traceInfo_;
    }

    public final StreamEntity.TraceInfoOrBuilder getTraceInfoOrBuilder() {
      return getTraceInfo();
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(CodedOutputStream output)
        throws IOException {
      if (!getTidBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.tid_);
      }
      if (this.seq_ != 0) {
        output.writeUInt32(2, this.seq_);
      }
      if (!getCmdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, this.cmd_);
      }
      if (!getRtncodeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, this.rtncode_);
      }
      if (!this.rspdata_.isEmpty()) {
        output.writeBytes(5, this.rspdata_);
      }
      if (!getRtnmsgBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, this.rtnmsg_);
      }
      if (!getContentTypeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, this.contentType_);
      }
      if (!getContentEncodingBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 8, this.contentEncoding_);
      }
      if (this.decrypt_) {
        output.writeBool(9, this.decrypt_);
      }
      if (this.serverPush_) {
        output.writeBool(10, this.serverPush_);
      }
      if (this.traceInfo_ != null) {
        output.writeMessage(11, getTraceInfo());
      }
      this.unknownFields.writeTo(output);
    }

    public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (!getTidBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, this.tid_);
      }
      if (this.seq_ != 0) {
        size += CodedOutputStream.computeUInt32Size(2, this.seq_);
      }
      if (!getCmdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, this.cmd_);
      }
      if (!getRtncodeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, this.rtncode_);
      }
      if (!this.rspdata_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(5, this.rspdata_);
      }
      if (!getRtnmsgBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, this.rtnmsg_);
      }
      if (!getContentTypeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, this.contentType_);
      }
      if (!getContentEncodingBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(8, this.contentEncoding_);
      }
      if (this.decrypt_) {
        size += CodedOutputStream.computeBoolSize(9, this.decrypt_);
      }
      if (this.serverPush_) {
        size += CodedOutputStream.computeBoolSize(10, this.serverPush_);
      }
      if (this.traceInfo_ != null) {
        size += CodedOutputStream.computeMessageSize(11, getTraceInfo());
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    public final boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof StreamEntity.DownStream)) {
        return super.equals(obj);
      }
      StreamEntity.DownStream other = (StreamEntity.DownStream) obj;
      int result = !getTid().equals(other.getTid()) ? 0 : 1;
      result = ((result == 0) || (getSeq() != other.getSeq())) ? 0 : 1;
      result = ((result == 0) || (!getCmd().equals(other.getCmd()))) ? 0 : 1;
      result = ((result == 0) || (!getRtncode().equals(other.getRtncode()))) ? 0 : 1;
      result = ((result == 0) || (!getRspdata().equals(other.getRspdata()))) ? 0 : 1;
      result = ((result == 0) || (!getRtnmsg().equals(other.getRtnmsg()))) ? 0 : 1;
      result = ((result == 0) || (!getContentType().equals(other.getContentType()))) ? 0 : 1;
      result = ((result == 0) || (!getContentEncoding().equals(other.getContentEncoding()))) ?
          0 : 1;
      result = ((result == 0) || (getDecrypt() != other.getDecrypt())) ? 0 : 1;
      result = ((result == 0) || (getServerPush() != other.getServerPush())) ? 0 : 1;
      result = (result == 0) || (hasTraceInfo() != other.hasTraceInfo()) ? 0 : 1;
      if (hasTraceInfo()) {
        result = (result != 0) && (getTraceInfo().equals(other.getTraceInfo())) ? 1 : 0;
      }
      result = ((result == 0) || (!this.unknownFields.equals(other.unknownFields))) ? 0 : 1;
      return result != 0;
    }

    public final int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      }
      int hash = 779 + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + getTid().hashCode();
      hash = 37 * hash + 2;
      hash = 53 * hash + getSeq();
      hash = 37 * hash + 3;
      hash = 53 * hash + getCmd().hashCode();
      hash = 37 * hash + 4;
      hash = 53 * hash + getRtncode().hashCode();
      hash = 37 * hash + 5;
      hash = 53 * hash + getRspdata().hashCode();
      hash = 37 * hash + 6;
      hash = 53 * hash + getRtnmsg().hashCode();
      hash = 37 * hash + 7;
      hash = 53 * hash + getContentType().hashCode();
      hash = 37 * hash + 8;
      hash = 53 * hash + getContentEncoding().hashCode();
      hash = 37 * hash + 9;
      hash = 53 * hash + Internal.hashBoolean(getDecrypt());
      hash = 37 * hash + 10;
      hash = 53 * hash + Internal.hashBoolean(getServerPush());
      if (hasTraceInfo()) {
        int fieldHash = 37 * hash + 11;
        hash = 53 * fieldHash + getTraceInfo().hashCode();
      }
      hash = 29 * hash + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    public static StreamEntity.DownStream parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.DownStream parseFrom(ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.DownStream parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.DownStream parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.DownStream parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.DownStream parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.DownStream parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StreamEntity.DownStream parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input,
          extensionRegistry);
    }

    public static StreamEntity.DownStream parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input);
    }

    public static StreamEntity.DownStream parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input, extensionRegistry);
    }

    public static StreamEntity.DownStream parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StreamEntity.DownStream parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input,
          extensionRegistry);
    }

    public final StreamEntity.DownStream.Builder newBuilderForType() {
      return newBuilder();
    }

    public static StreamEntity.DownStream.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static StreamEntity.DownStream.Builder newBuilder(
        StreamEntity.DownStream prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public final StreamEntity.DownStream.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new StreamEntity.DownStream.Builder() :
          new StreamEntity.DownStream.Builder().mergeFrom(this);
    }

    protected final StreamEntity.DownStream.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new StreamEntity.DownStream.Builder(parent);
    }

    public static StreamEntity.DownStream getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<DownStream> parser() {
      return PARSER;
    }

    public final Parser<DownStream> getParserForType() {
      return PARSER;
    }

    public final StreamEntity.DownStream getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
        implements StreamEntity.DownStreamOrBuilder {
      private boolean decrypt_;
      private int seq_;
      private boolean serverPush_;
      private SingleFieldBuilderV3<StreamEntity.TraceInfo, StreamEntity.TraceInfo.Builder, StreamEntity.TraceInfoOrBuilder> traceInfoBuilder_;
      private Object tid_ = "";
      private Object cmd_ = "";
      private Object rtncode_ = "";
      private ByteString rspdata_ = ByteString.EMPTY;
      private Object rtnmsg_ = "";
      private Object contentType_ = "";
      private Object contentEncoding_ = "";
      private StreamEntity.TraceInfo traceInfo_ = null;

      public static final Descriptors.Descriptor getDescriptor() {
        return StreamEntity.internal_static_DownStream_descriptor;
      }

      protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return StreamEntity.internal_static_DownStream_fieldAccessorTable.ensureFieldAccessorsInitialized(
            StreamEntity.DownStream.class, StreamEntity.DownStream.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        boolean alwaysUse = StreamEntity.DownStream.alwaysUseFieldBuilders;
      }

      public final StreamEntity.DownStream.Builder clear() {
        super.clear();
        this.tid_ = "";
        this.seq_ = 0;
        this.cmd_ = "";
        this.rtncode_ = "";
        this.rspdata_ = ByteString.EMPTY;
        this.rtnmsg_ = "";
        this.contentType_ = "";
        this.contentEncoding_ = "";
        this.decrypt_ = false;
        this.serverPush_ = false;
        if (this.traceInfoBuilder_ == null) {
          this.traceInfo_ = null;
        } else {
          this.traceInfo_ = null;
          this.traceInfoBuilder_ = null;
        }
        return this;
      }

      public final Descriptors.Descriptor getDescriptorForType() {
        return StreamEntity.internal_static_DownStream_descriptor;
      }

      public final StreamEntity.DownStream getDefaultInstanceForType() {
        return StreamEntity.DownStream.getDefaultInstance();
      }

      public final StreamEntity.DownStream build() {
        StreamEntity.DownStream result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public final StreamEntity.DownStream buildPartial() {
        StreamEntity.DownStream result = new StreamEntity.DownStream(this);
        result.tid_ = this.tid_;
        result.seq_ = this.seq_;
        result.cmd_ = this.cmd_;
        result.rtncode_ = this.rtncode_;
        result.rspdata_ = this.rspdata_;
        result.rtnmsg_ = this.rtnmsg_;
        result.contentType_ = this.contentType_;
        result.contentEncoding_ = this.contentEncoding_;
        result.decrypt_ = this.decrypt_;
        result.serverPush_ = this.serverPush_;
        if (this.traceInfoBuilder_ == null) {
          result.traceInfo_ = this.traceInfo_;
        } else {
          result.traceInfo_ = this.traceInfoBuilder_.build();
        }
        onBuilt();
        return result;
      }

      public final StreamEntity.DownStream.Builder clone() {
        return super.clone();
      }

      public final StreamEntity.DownStream.Builder setField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public final StreamEntity.DownStream.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public final StreamEntity.DownStream.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public final StreamEntity.DownStream.Builder setRepeatedField(
          Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public final StreamEntity.DownStream.Builder addRepeatedField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final StreamEntity.DownStream.Builder mergeFrom(Message other) {
        if ((other instanceof StreamEntity.DownStream)) {
          return mergeFrom((StreamEntity.DownStream) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public final StreamEntity.DownStream.Builder mergeFrom(
          StreamEntity.DownStream other) {
        if (other == StreamEntity.DownStream.getDefaultInstance()) {
          return this;
        }
        if (!other.getTid().isEmpty()) {
          this.tid_ = other.tid_;
          onChanged();
        }
        if (other.getSeq() != 0) {
          setSeq(other.getSeq());
        }
        if (!other.getCmd().isEmpty()) {
          this.cmd_ = other.cmd_;
          onChanged();
        }
        if (!other.getRtncode().isEmpty()) {
          this.rtncode_ = other.rtncode_;
          onChanged();
        }
        if (other.getRspdata() != ByteString.EMPTY) {
          setRspdata(other.getRspdata());
        }
        if (!other.getRtnmsg().isEmpty()) {
          this.rtnmsg_ = other.rtnmsg_;
          onChanged();
        }
        if (!other.getContentType().isEmpty()) {
          this.contentType_ = other.contentType_;
          onChanged();
        }
        if (!other.getContentEncoding().isEmpty()) {
          this.contentEncoding_ = other.contentEncoding_;
          onChanged();
        }
        if (other.getDecrypt()) {
          setDecrypt(other.getDecrypt());
        }
        if (other.getServerPush()) {
          setServerPush(other.getServerPush());
        }
        if (other.hasTraceInfo()) {
          mergeTraceInfo(other.getTraceInfo());
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StreamEntity.DownStream parsedMessage = null;
        try {
          parsedMessage = (StreamEntity.DownStream) StreamEntity.DownStream.PARSER.parsePartialFrom(
              input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (StreamEntity.DownStream) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final String getTid() {
        Object ref = this.tid_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.tid_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getTidBytes() {
        Object ref = this.tid_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.tid_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.DownStream.Builder setTid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.tid_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearTid() {
        this.tid_ = StreamEntity.DownStream.getDefaultInstance().getTid();
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder setTidBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.DownStream.checkByteStringIsUtf8(value);
        this.tid_ = value;
        onChanged();
        return this;
      }

      public final int getSeq() {
        return this.seq_;
      }

      public final StreamEntity.DownStream.Builder setSeq(int value) {
        this.seq_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearSeq() {
        this.seq_ = 0;
        onChanged();
        return this;
      }

      public final String getCmd() {
        Object ref = this.cmd_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.cmd_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getCmdBytes() {
        Object ref = this.cmd_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.cmd_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.DownStream.Builder setCmd(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.cmd_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearCmd() {
        this.cmd_ = StreamEntity.DownStream.getDefaultInstance().getCmd();
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder setCmdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.DownStream.checkByteStringIsUtf8(value);
        this.cmd_ = value;
        onChanged();
        return this;
      }

      public final String getRtncode() {
        Object ref = this.rtncode_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.rtncode_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getRtncodeBytes() {
        Object ref = this.rtncode_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.rtncode_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.DownStream.Builder setRtncode(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.rtncode_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearRtncode() {
        this.rtncode_ = StreamEntity.DownStream.getDefaultInstance().getRtncode();
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder setRtncodeBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.DownStream.checkByteStringIsUtf8(value);
        this.rtncode_ = value;
        onChanged();
        return this;
      }

      public final ByteString getRspdata() {
        return this.rspdata_;
      }

      public final StreamEntity.DownStream.Builder setRspdata(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.rspdata_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearRspdata() {
        this.rspdata_ = StreamEntity.DownStream.getDefaultInstance().getRspdata();
        onChanged();
        return this;
      }

      public final String getRtnmsg() {
        Object ref = this.rtnmsg_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.rtnmsg_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getRtnmsgBytes() {
        Object ref = this.rtnmsg_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.rtnmsg_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.DownStream.Builder setRtnmsg(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.rtnmsg_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearRtnmsg() {
        this.rtnmsg_ = StreamEntity.DownStream.getDefaultInstance().getRtnmsg();
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder setRtnmsgBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.DownStream.checkByteStringIsUtf8(value);
        this.rtnmsg_ = value;
        onChanged();
        return this;
      }

      public final String getContentType() {
        Object ref = this.contentType_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.contentType_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getContentTypeBytes() {
        Object ref = this.contentType_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.contentType_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.DownStream.Builder setContentType(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.contentType_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearContentType() {
        this.contentType_ = StreamEntity.DownStream.getDefaultInstance().getContentType();
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder setContentTypeBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.DownStream.checkByteStringIsUtf8(value);
        this.contentType_ = value;
        onChanged();
        return this;
      }

      public final String getContentEncoding() {
        Object ref = this.contentEncoding_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.contentEncoding_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getContentEncodingBytes() {
        Object ref = this.contentEncoding_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.contentEncoding_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.DownStream.Builder setContentEncoding(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.contentEncoding_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearContentEncoding() {
        this.contentEncoding_ = StreamEntity.DownStream.getDefaultInstance().getContentEncoding();
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder setContentEncodingBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.DownStream.checkByteStringIsUtf8(value);
        this.contentEncoding_ = value;
        onChanged();
        return this;
      }

      public final boolean getDecrypt() {
        return this.decrypt_;
      }

      public final StreamEntity.DownStream.Builder setDecrypt(
          boolean value) {
        this.decrypt_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearDecrypt() {
        this.decrypt_ = false;
        onChanged();
        return this;
      }

      public final boolean getServerPush() {
        return this.serverPush_;
      }

      public final StreamEntity.DownStream.Builder setServerPush(
          boolean value) {
        this.serverPush_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.DownStream.Builder clearServerPush() {
        this.serverPush_ = false;
        onChanged();
        return this;
      }

      public final boolean hasTraceInfo() {
        return (this.traceInfoBuilder_ != null) || (this.traceInfo_ != null);
      }

      public final StreamEntity.TraceInfo getTraceInfo() {
        if (this.traceInfoBuilder_ == null) {
          if (this.traceInfo_ == null) {
            return StreamEntity.TraceInfo.getDefaultInstance();
          }
          return this.traceInfo_;
        }
        return this.traceInfoBuilder_.getMessage();
      }

      public final StreamEntity.DownStream.Builder setTraceInfo(
          StreamEntity.TraceInfo value) {
        if (this.traceInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.traceInfo_ = value;
          onChanged();
        } else {
          this.traceInfoBuilder_.setMessage(value);
        }
        return this;
      }

      public final StreamEntity.DownStream.Builder setTraceInfo(
          StreamEntity.TraceInfo.Builder builderForValue) {
        if (this.traceInfoBuilder_ == null) {
          this.traceInfo_ = builderForValue.build();
          onChanged();
        } else {
          this.traceInfoBuilder_.setMessage(builderForValue.build());
        }
        return this;
      }

      public final StreamEntity.DownStream.Builder mergeTraceInfo(
          StreamEntity.TraceInfo value) {
        if (this.traceInfoBuilder_ == null) {
          if (this.traceInfo_ != null) {
            this.traceInfo_ = StreamEntity.TraceInfo.newBuilder(this.traceInfo_).mergeFrom(
                value).buildPartial();
          } else {
            this.traceInfo_ = value;
          }
          onChanged();
        } else {
          this.traceInfoBuilder_.mergeFrom(value);
        }
        return this;
      }

      public final StreamEntity.DownStream.Builder clearTraceInfo() {
        if (this.traceInfoBuilder_ == null) {
          this.traceInfo_ = null;
          onChanged();
        } else {
          this.traceInfo_ = null;
          this.traceInfoBuilder_ = null;
        }
        return this;
      }

      public final StreamEntity.TraceInfo.Builder getTraceInfoBuilder() {
        onChanged();
        return (StreamEntity.TraceInfo.Builder) getTraceInfoFieldBuilder().getBuilder();
      }

      public final StreamEntity.TraceInfoOrBuilder getTraceInfoOrBuilder() {
        if (this.traceInfoBuilder_ != null) {
          return this.traceInfoBuilder_.getMessageOrBuilder();
        }
        if (this.traceInfo_ == null) {
          return StreamEntity.TraceInfo.getDefaultInstance();
        }
        return this.traceInfo_;
      }

      private SingleFieldBuilderV3<StreamEntity.TraceInfo, StreamEntity.TraceInfo.Builder, StreamEntity.TraceInfoOrBuilder> getTraceInfoFieldBuilder() {
        if (this.traceInfoBuilder_ == null) {
          this.traceInfoBuilder_ = new SingleFieldBuilderV3<>(getTraceInfo(), getParentForChildren(),
              isClean());
          this.traceInfo_ = null;
        }
        return this.traceInfoBuilder_;
      }

      public final StreamEntity.DownStream.Builder setUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.setUnknownFieldsProto3(unknownFieldSet);
      }

      public final StreamEntity.DownStream.Builder mergeUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.mergeUnknownFields(unknownFieldSet);
      }

      public final boolean isInitialized() {
        return true;
      }
    }
  }

  public static abstract interface DownStreamOrBuilder extends MessageOrBuilder {
    public abstract String getTid();

    public abstract ByteString getTidBytes();

    public abstract int getSeq();

    public abstract String getCmd();

    public abstract ByteString getCmdBytes();

    public abstract String getRtncode();

    public abstract ByteString getRtncodeBytes();

    public abstract ByteString getRspdata();

    public abstract String getRtnmsg();

    public abstract ByteString getRtnmsgBytes();

    public abstract String getContentType();

    public abstract ByteString getContentTypeBytes();

    public abstract String getContentEncoding();

    public abstract ByteString getContentEncodingBytes();

    public abstract boolean getDecrypt();

    public abstract boolean getServerPush();

    public abstract boolean hasTraceInfo();

    public abstract StreamEntity.TraceInfo getTraceInfo();

    public abstract StreamEntity.TraceInfoOrBuilder getTraceInfoOrBuilder();
  }

  public static final class UpStream extends GeneratedMessageV3
      implements StreamEntity.UpStreamOrBuilder {
    public static final int APPID_FIELD_NUMBER = 3;
    public static final int CMD_FIELD_NUMBER = 6;
    public static final int COMMON_FIELD_NUMBER = 7;
    public static final int CONTENTENCODING_FIELD_NUMBER = 10;
    public static final int CONTENTTYPE_FIELD_NUMBER = 9;
    public static final int DECRYPT_FIELD_NUMBER = 11;
    public static final int DEVICEID_FIELD_NUMBER = 4;
    public static final int HTTPREQUESTINFO_FIELD_NUMBER = 12;
    public static final int REQDATA_FIELD_NUMBER = 8;
    public static final int SEQ_FIELD_NUMBER = 2;
    public static final int TID_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 5;
    private static final long serialVersionUID = 0L;
    private static final UpStream DEFAULT_INSTANCE = new UpStream();
    private static final Parser<UpStream> PARSER = new AbstractParser<UpStream>() {
      public StreamEntity.UpStream parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new StreamEntity.UpStream(input, extensionRegistry);
      }
    };
    private byte memoizedIsInitialized = -1;
    private volatile Object tid_;
    private int seq_;
    private volatile Object appId_;
    private volatile Object deviceId_;
    private volatile Object version_;
    private volatile Object cmd_;
    private volatile Object common_;
    private ByteString reqdata_;
    private volatile Object contentType_;
    private volatile Object contentEncoding_;
    private boolean decrypt_;
    private StreamEntity.HttpRequestInfo httpRequestInfo_;

    private UpStream(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private UpStream() {
      this.tid_ = "";
      this.seq_ = 0;
      this.appId_ = "";
      this.deviceId_ = "";
      this.version_ = "";
      this.cmd_ = "";
      this.common_ = "";
      this.reqdata_ = ByteString.EMPTY;
      this.contentType_ = "";
      this.contentEncoding_ = "";
      this.decrypt_ = false;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private UpStream(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10:
              this.tid_ = input.readStringRequireUtf8();
              break;
            case 16:
              this.seq_ = input.readUInt32();
              break;
            case 26:
              this.appId_ = input.readStringRequireUtf8();
              break;
            case 34:
              this.deviceId_ = input.readStringRequireUtf8();
              break;
            case 42:
              this.version_ = input.readStringRequireUtf8();
              break;
            case 50:
              this.cmd_ = input.readStringRequireUtf8();
              break;
            case 58:
              this.common_ = input.readStringRequireUtf8();
              break;
            case 66:
              this.reqdata_ = input.readBytes();
              break;
            case 74:
              this.contentType_ = input.readStringRequireUtf8();
              break;
            case 82:
              this.contentEncoding_ = input.readStringRequireUtf8();
              break;
            case 88:
              this.decrypt_ = input.readBool();
              break;
            case 98:
              StreamEntity.HttpRequestInfo.Builder subBuilder = null;
              if (this.httpRequestInfo_ != null) {
                subBuilder = this.httpRequestInfo_.toBuilder();
              }
              this.httpRequestInfo_ = input.readMessage(
                  StreamEntity.HttpRequestInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(this.httpRequestInfo_);
                this.httpRequestInfo_ = subBuilder.buildPartial();
              }
              break;
            default:
              if (!parseUnknownFieldProto3(input, unknownFieldsBuilder,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return StreamEntity.internal_static_UpStream_descriptor;
    }

    protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return StreamEntity.internal_static_UpStream_fieldAccessorTable.ensureFieldAccessorsInitialized(
          StreamEntity.UpStream.class, StreamEntity.UpStream.Builder.class);
    }

    public final String getTid() {
      Object ref = this.tid_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.tid_ = s;
      return s;
    }

    public final ByteString getTidBytes() {
      Object ref = this.tid_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.tid_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final int getSeq() {
      return this.seq_;
    }

    public final String getAppId() {
      Object ref = this.appId_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.appId_ = s;
      return s;
    }

    public final ByteString getAppIdBytes() {
      Object ref = this.appId_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.appId_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getDeviceId() {
      Object ref = this.deviceId_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.deviceId_ = s;
      return s;
    }

    public final ByteString getDeviceIdBytes() {
      Object ref = this.deviceId_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.deviceId_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getVersion() {
      Object ref = this.version_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.version_ = s;
      return s;
    }

    public final ByteString getVersionBytes() {
      Object ref = this.version_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.version_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getCmd() {
      Object ref = this.cmd_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.cmd_ = s;
      return s;
    }

    public final ByteString getCmdBytes() {
      Object ref = this.cmd_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.cmd_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getCommon() {
      Object ref = this.common_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.common_ = s;
      return s;
    }

    public final ByteString getCommonBytes() {
      Object ref = this.common_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.common_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final ByteString getReqdata() {
      return this.reqdata_;
    }

    public final String getContentType() {
      Object ref = this.contentType_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.contentType_ = s;
      return s;
    }

    public final ByteString getContentTypeBytes() {
      Object ref = this.contentType_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.contentType_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getContentEncoding() {
      Object ref = this.contentEncoding_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.contentEncoding_ = s;
      return s;
    }

    public final ByteString getContentEncodingBytes() {
      Object ref = this.contentEncoding_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.contentEncoding_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean getDecrypt() {
      return this.decrypt_;
    }

    public final boolean hasHttpRequestInfo() {
      return this.httpRequestInfo_ != null;
    }

    public final StreamEntity.HttpRequestInfo getHttpRequestInfo() {
      if (this.httpRequestInfo_ == null) {
        return StreamEntity.HttpRequestInfo.getDefaultInstance();
      }
      return this.httpRequestInfo_;
    }

    public final StreamEntity.HttpRequestInfoOrBuilder getHttpRequestInfoOrBuilder() {
      return getHttpRequestInfo();
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(CodedOutputStream output)
        throws IOException {
      if (!getTidBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.tid_);
      }
      if (this.seq_ != 0) {
        output.writeUInt32(2, this.seq_);
      }
      if (!getAppIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, this.appId_);
      }
      if (!getDeviceIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, this.deviceId_);
      }
      if (!getVersionBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, this.version_);
      }
      if (!getCmdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, this.cmd_);
      }
      if (!getCommonBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, this.common_);
      }
      if (!this.reqdata_.isEmpty()) {
        output.writeBytes(8, this.reqdata_);
      }
      if (!getContentTypeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 9, this.contentType_);
      }
      if (!getContentEncodingBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 10, this.contentEncoding_);
      }
      if (this.decrypt_) {
        output.writeBool(11, this.decrypt_);
      }
      if (this.httpRequestInfo_ != null) {
        output.writeMessage(12, getHttpRequestInfo());
      }
      this.unknownFields.writeTo(output);
    }

    public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (!getTidBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, this.tid_);
      }
      if (this.seq_ != 0) {
        size += CodedOutputStream.computeUInt32Size(2, this.seq_);
      }
      if (!getAppIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, this.appId_);
      }
      if (!getDeviceIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, this.deviceId_);
      }
      if (!getVersionBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, this.version_);
      }
      if (!getCmdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, this.cmd_);
      }
      if (!getCommonBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, this.common_);
      }
      if (!this.reqdata_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(8, this.reqdata_);
      }
      if (!getContentTypeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(9, this.contentType_);
      }
      if (!getContentEncodingBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(10, this.contentEncoding_);
      }
      if (this.decrypt_) {
        size += CodedOutputStream.computeBoolSize(11, this.decrypt_);
      }
      if (this.httpRequestInfo_ != null) {
        size += CodedOutputStream.computeMessageSize(12, getHttpRequestInfo());
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    public final boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof StreamEntity.UpStream)) {
        return super.equals(obj);
      }
      StreamEntity.UpStream other = (StreamEntity.UpStream) obj;
      int result = !getTid().equals(other.getTid()) ? 0 : 1;
      result = ((result == 0) || (getSeq() != other.getSeq())) ? 0 : 1;
      result = ((result == 0) || (!getAppId().equals(other.getAppId()))) ? 0 : 1;
      result = ((result == 0) || (!getDeviceId().equals(other.getDeviceId()))) ? 0 : 1;
      result = ((result == 0) || (!getVersion().equals(other.getVersion()))) ? 0 : 1;
      result = ((result == 0) || (!getCmd().equals(other.getCmd()))) ? 0 : 1;
      result = ((result == 0) || (!getCommon().equals(other.getCommon()))) ? 0 : 1;
      result = ((result == 0) || (!getReqdata().equals(other.getReqdata()))) ? 0 : 1;
      result = ((result == 0) || (!getContentType().equals(other.getContentType()))) ? 0 : 1;
      result = ((result == 0) || (!getContentEncoding().equals(other.getContentEncoding()))) ? 0 : 1;
      result = ((result == 0) || (getDecrypt() != other.getDecrypt())) ? 0 : 1;
      result = (result == 0) || (hasHttpRequestInfo() != other.hasHttpRequestInfo()) ? 0 : 1;
      if (hasHttpRequestInfo()) {
        result = (result != 0) && (getHttpRequestInfo().equals(other.getHttpRequestInfo())) ? 1 : 0;
      }
      result = ((result == 0) || (!this.unknownFields.equals(other.unknownFields))) ? 0 : 1;
      return result != 0;
    }

    public final int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      }
      int hash = 779 + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + getTid().hashCode();
      hash = 37 * hash + 2;
      hash = 53 * hash + getSeq();
      hash = 37 * hash + 3;
      hash = 53 * hash + getAppId().hashCode();
      hash = 37 * hash + 4;
      hash = 53 * hash + getDeviceId().hashCode();
      hash = 37 * hash + 5;
      hash = 53 * hash + getVersion().hashCode();
      hash = 37 * hash + 6;
      hash = 53 * hash + getCmd().hashCode();
      hash = 37 * hash + 7;
      hash = 53 * hash + getCommon().hashCode();
      hash = 37 * hash + 8;
      hash = 53 * hash + getReqdata().hashCode();
      hash = 37 * hash + 9;
      hash = 53 * hash + getContentType().hashCode();
      hash = 37 * hash + 10;
      hash = 53 * hash + getContentEncoding().hashCode();
      hash = 37 * hash + 11;
      hash = 53 * hash + Internal.hashBoolean(getDecrypt());
      if (hasHttpRequestInfo()) {
        int fieldHash = 37 * hash + 12;
        hash = 53 * fieldHash + getHttpRequestInfo().hashCode();
      }
      hash = 29 * hash + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    public static StreamEntity.UpStream parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.UpStream parseFrom(ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.UpStream parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.UpStream parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.UpStream parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.UpStream parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.UpStream parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StreamEntity.UpStream parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input,
          extensionRegistry);
    }

    public static StreamEntity.UpStream parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input);
    }

    public static StreamEntity.UpStream parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input, extensionRegistry);
    }

    public static StreamEntity.UpStream parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static StreamEntity.UpStream parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input,
          extensionRegistry);
    }

    public final StreamEntity.UpStream.Builder newBuilderForType() {
      return newBuilder();
    }

    public static StreamEntity.UpStream.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static StreamEntity.UpStream.Builder newBuilder(
        StreamEntity.UpStream prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public final StreamEntity.UpStream.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new StreamEntity.UpStream.Builder() :
          new StreamEntity.UpStream.Builder().mergeFrom(this);
    }

    protected final StreamEntity.UpStream.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new StreamEntity.UpStream.Builder(parent);
    }

    public static StreamEntity.UpStream getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<UpStream> parser() {
      return PARSER;
    }

    public final Parser<UpStream> getParserForType() {
      return PARSER;
    }

    public final StreamEntity.UpStream getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
        implements StreamEntity.UpStreamOrBuilder {
      private boolean decrypt_;
      private SingleFieldBuilderV3<StreamEntity.HttpRequestInfo, StreamEntity.HttpRequestInfo.Builder, StreamEntity.HttpRequestInfoOrBuilder> httpRequestInfoBuilder_;
      private int seq_;
      private Object tid_ = "";
      private Object appId_ = "";
      private Object deviceId_ = "";
      private Object version_ = "";
      private Object cmd_ = "";
      private Object common_ = "";
      private ByteString reqdata_;
      private Object contentType_ = "";
      private Object contentEncoding_ = "";
      private StreamEntity.HttpRequestInfo httpRequestInfo_ = null;

      public static final Descriptors.Descriptor getDescriptor() {
        return StreamEntity.internal_static_UpStream_descriptor;
      }

      protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return StreamEntity.internal_static_UpStream_fieldAccessorTable.ensureFieldAccessorsInitialized(
            StreamEntity.UpStream.class, StreamEntity.UpStream.Builder.class);
      }

      private Builder() {
        this.reqdata_ = ByteString.EMPTY;
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.reqdata_ = ByteString.EMPTY;
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        boolean alwaysUse = StreamEntity.UpStream.alwaysUseFieldBuilders;
      }

      public final StreamEntity.UpStream.Builder clear() {
        super.clear();
        this.tid_ = "";
        this.seq_ = 0;
        this.appId_ = "";
        this.deviceId_ = "";
        this.version_ = "";
        this.cmd_ = "";
        this.common_ = "";
        this.reqdata_ = ByteString.EMPTY;
        this.contentType_ = "";
        this.contentEncoding_ = "";
        this.decrypt_ = false;
        if (this.httpRequestInfoBuilder_ == null) {
          this.httpRequestInfo_ = null;
        } else {
          this.httpRequestInfo_ = null;
          this.httpRequestInfoBuilder_ = null;
        }
        return this;
      }

      public final Descriptors.Descriptor getDescriptorForType() {
        return StreamEntity.internal_static_UpStream_descriptor;
      }

      public final StreamEntity.UpStream getDefaultInstanceForType() {
        return StreamEntity.UpStream.getDefaultInstance();
      }

      public final StreamEntity.UpStream build() {
        StreamEntity.UpStream result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public final StreamEntity.UpStream buildPartial() {
        StreamEntity.UpStream result = new StreamEntity.UpStream(this);
        result.tid_ = this.tid_;
        result.seq_ = this.seq_;
        result.appId_ = this.appId_;
        result.deviceId_ = this.deviceId_;
        result.version_ = this.version_;
        result.cmd_ = this.cmd_;
        result.common_ = this.common_;
        result.reqdata_ = this.reqdata_;
        result.contentType_ = this.contentType_;
        result.contentEncoding_ = this.contentEncoding_;
        result.decrypt_ = this.decrypt_;
        if (this.httpRequestInfoBuilder_ == null) {
          result.httpRequestInfo_ = this.httpRequestInfo_;
        } else {
          result.httpRequestInfo_ = this.httpRequestInfoBuilder_.build();
        }
        onBuilt();
        return result;
      }

      public final StreamEntity.UpStream.Builder clone() {
        return super.clone();
      }

      public final StreamEntity.UpStream.Builder setField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public final StreamEntity.UpStream.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public final StreamEntity.UpStream.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public final StreamEntity.UpStream.Builder setRepeatedField(
          Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public final StreamEntity.UpStream.Builder addRepeatedField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final StreamEntity.UpStream.Builder mergeFrom(Message other) {
        if ((other instanceof StreamEntity.UpStream)) {
          return mergeFrom((StreamEntity.UpStream) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public final StreamEntity.UpStream.Builder mergeFrom(
          StreamEntity.UpStream other) {
        if (other == StreamEntity.UpStream.getDefaultInstance()) {
          return this;
        }
        if (!other.getTid().isEmpty()) {
          this.tid_ = other.tid_;
          onChanged();
        }
        if (other.getSeq() != 0) {
          setSeq(other.getSeq());
        }
        if (!other.getAppId().isEmpty()) {
          this.appId_ = other.appId_;
          onChanged();
        }
        if (!other.getDeviceId().isEmpty()) {
          this.deviceId_ = other.deviceId_;
          onChanged();
        }
        if (!other.getVersion().isEmpty()) {
          this.version_ = other.version_;
          onChanged();
        }
        if (!other.getCmd().isEmpty()) {
          this.cmd_ = other.cmd_;
          onChanged();
        }
        if (!other.getCommon().isEmpty()) {
          this.common_ = other.common_;
          onChanged();
        }
        if (other.getReqdata() != ByteString.EMPTY) {
          setReqdata(other.getReqdata());
        }
        if (!other.getContentType().isEmpty()) {
          this.contentType_ = other.contentType_;
          onChanged();
        }
        if (!other.getContentEncoding().isEmpty()) {
          this.contentEncoding_ = other.contentEncoding_;
          onChanged();
        }
        if (other.getDecrypt()) {
          setDecrypt(other.getDecrypt());
        }
        if (other.hasHttpRequestInfo()) {
          mergeHttpRequestInfo(other.getHttpRequestInfo());
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StreamEntity.UpStream parsedMessage = null;
        try {
          parsedMessage = (StreamEntity.UpStream) StreamEntity.UpStream.PARSER.parsePartialFrom(
              input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (StreamEntity.UpStream) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final String getTid() {
        Object ref = this.tid_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.tid_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getTidBytes() {
        Object ref = this.tid_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.tid_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setTid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.tid_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearTid() {
        this.tid_ = StreamEntity.UpStream.getDefaultInstance().getTid();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setTidBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.tid_ = value;
        onChanged();
        return this;
      }

      public final int getSeq() {
        return this.seq_;
      }

      public final StreamEntity.UpStream.Builder setSeq(int value) {
        this.seq_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearSeq() {
        this.seq_ = 0;
        onChanged();
        return this;
      }

      public final String getAppId() {
        Object ref = this.appId_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.appId_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getAppIdBytes() {
        Object ref = this.appId_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.appId_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setAppId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.appId_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearAppId() {
        this.appId_ = StreamEntity.UpStream.getDefaultInstance().getAppId();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setAppIdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.appId_ = value;
        onChanged();
        return this;
      }

      public final String getDeviceId() {
        Object ref = this.deviceId_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.deviceId_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getDeviceIdBytes() {
        Object ref = this.deviceId_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.deviceId_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setDeviceId(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.deviceId_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearDeviceId() {
        this.deviceId_ = StreamEntity.UpStream.getDefaultInstance().getDeviceId();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setDeviceIdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.deviceId_ = value;
        onChanged();
        return this;
      }

      public final String getVersion() {
        Object ref = this.version_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.version_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getVersionBytes() {
        Object ref = this.version_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.version_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setVersion(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.version_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearVersion() {
        this.version_ = StreamEntity.UpStream.getDefaultInstance().getVersion();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setVersionBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.version_ = value;
        onChanged();
        return this;
      }

      public final String getCmd() {
        Object ref = this.cmd_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.cmd_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getCmdBytes() {
        Object ref = this.cmd_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.cmd_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setCmd(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.cmd_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearCmd() {
        this.cmd_ = StreamEntity.UpStream.getDefaultInstance().getCmd();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setCmdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.cmd_ = value;
        onChanged();
        return this;
      }

      public final String getCommon() {
        Object ref = this.common_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.common_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getCommonBytes() {
        Object ref = this.common_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.common_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setCommon(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.common_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearCommon() {
        this.common_ = StreamEntity.UpStream.getDefaultInstance().getCommon();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setCommonBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.common_ = value;
        onChanged();
        return this;
      }

      public final ByteString getReqdata() {
        return this.reqdata_;
      }

      public final StreamEntity.UpStream.Builder setReqdata(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.reqdata_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearReqdata() {
        this.reqdata_ = StreamEntity.UpStream.getDefaultInstance().getReqdata();
        onChanged();
        return this;
      }

      public final String getContentType() {
        Object ref = this.contentType_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.contentType_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getContentTypeBytes() {
        Object ref = this.contentType_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.contentType_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setContentType(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.contentType_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearContentType() {
        this.contentType_ = StreamEntity.UpStream.getDefaultInstance().getContentType();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setContentTypeBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.contentType_ = value;
        onChanged();
        return this;
      }

      public final String getContentEncoding() {
        Object ref = this.contentEncoding_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.contentEncoding_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getContentEncodingBytes() {
        Object ref = this.contentEncoding_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.contentEncoding_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.UpStream.Builder setContentEncoding(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.contentEncoding_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearContentEncoding() {
        this.contentEncoding_ = StreamEntity.UpStream.getDefaultInstance().getContentEncoding();
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder setContentEncodingBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.UpStream.checkByteStringIsUtf8(value);
        this.contentEncoding_ = value;
        onChanged();
        return this;
      }

      public final boolean getDecrypt() {
        return this.decrypt_;
      }

      public final StreamEntity.UpStream.Builder setDecrypt(
          boolean value) {
        this.decrypt_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.UpStream.Builder clearDecrypt() {
        this.decrypt_ = false;
        onChanged();
        return this;
      }

      public final boolean hasHttpRequestInfo() {
        return (this.httpRequestInfoBuilder_ != null) || (this.httpRequestInfo_ != null);
      }

      public final StreamEntity.HttpRequestInfo getHttpRequestInfo() {
        if (this.httpRequestInfoBuilder_ == null) {
          if (this.httpRequestInfo_ == null) {
            return StreamEntity.HttpRequestInfo.getDefaultInstance();
          }
          return this.httpRequestInfo_;
        }
        return this.httpRequestInfoBuilder_.getMessage();
      }

      public final StreamEntity.UpStream.Builder setHttpRequestInfo(
          StreamEntity.HttpRequestInfo value) {
        if (this.httpRequestInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.httpRequestInfo_ = value;
          onChanged();
        } else {
          this.httpRequestInfoBuilder_.setMessage(value);
        }
        return this;
      }

      public final StreamEntity.UpStream.Builder setHttpRequestInfo(
          StreamEntity.HttpRequestInfo.Builder builderForValue) {
        if (this.httpRequestInfoBuilder_ == null) {
          this.httpRequestInfo_ = builderForValue.build();
          onChanged();
        } else {
          this.httpRequestInfoBuilder_.setMessage(builderForValue.build());
        }
        return this;
      }

      public final StreamEntity.UpStream.Builder mergeHttpRequestInfo(
          StreamEntity.HttpRequestInfo value) {
        if (this.httpRequestInfoBuilder_ == null) {
          if (this.httpRequestInfo_ != null) {
            this.httpRequestInfo_ = StreamEntity.HttpRequestInfo.newBuilder(this.httpRequestInfo_).mergeFrom(
                value).buildPartial();
          } else {
            this.httpRequestInfo_ = value;
          }
          onChanged();
        } else {
          this.httpRequestInfoBuilder_.mergeFrom(value);
        }
        return this;
      }

      public final StreamEntity.UpStream.Builder clearHttpRequestInfo() {
        if (this.httpRequestInfoBuilder_ == null) {
          this.httpRequestInfo_ = null;
          onChanged();
        } else {
          this.httpRequestInfo_ = null;
          this.httpRequestInfoBuilder_ = null;
        }
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder getHttpRequestInfoBuilder() {
        onChanged();
        return (StreamEntity.HttpRequestInfo.Builder) getHttpRequestInfoFieldBuilder().getBuilder();
      }

      public final StreamEntity.HttpRequestInfoOrBuilder getHttpRequestInfoOrBuilder() {
        if (this.httpRequestInfoBuilder_ != null) {
          return this.httpRequestInfoBuilder_.getMessageOrBuilder();
        }
        if (this.httpRequestInfo_ == null) {
          return StreamEntity.HttpRequestInfo.getDefaultInstance();
        }
        return this.httpRequestInfo_;
      }

      private SingleFieldBuilderV3<StreamEntity.HttpRequestInfo, StreamEntity.HttpRequestInfo.Builder, StreamEntity.HttpRequestInfoOrBuilder> getHttpRequestInfoFieldBuilder() {
        if (this.httpRequestInfoBuilder_ == null) {
          this.httpRequestInfoBuilder_ = new SingleFieldBuilderV3<>(getHttpRequestInfo(),
              getParentForChildren(), isClean());
          this.httpRequestInfo_ = null;
        }
        return this.httpRequestInfoBuilder_;
      }

      public final StreamEntity.UpStream.Builder setUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.setUnknownFieldsProto3(unknownFieldSet);
      }

      public final StreamEntity.UpStream.Builder mergeUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.mergeUnknownFields(unknownFieldSet);
      }

      public final boolean isInitialized() {
        return true;
      }
    }
  }

  public static abstract interface UpStreamOrBuilder extends MessageOrBuilder {
    public abstract String getTid();

    public abstract ByteString getTidBytes();

    public abstract int getSeq();

    public abstract String getAppId();

    public abstract ByteString getAppIdBytes();

    public abstract String getDeviceId();

    public abstract ByteString getDeviceIdBytes();

    public abstract String getVersion();

    public abstract ByteString getVersionBytes();

    public abstract String getCmd();

    public abstract ByteString getCmdBytes();

    public abstract String getCommon();

    public abstract ByteString getCommonBytes();

    public abstract ByteString getReqdata();

    public abstract String getContentType();

    public abstract ByteString getContentTypeBytes();

    public abstract String getContentEncoding();

    public abstract ByteString getContentEncodingBytes();

    public abstract boolean getDecrypt();

    public abstract boolean hasHttpRequestInfo();

    public abstract StreamEntity.HttpRequestInfo getHttpRequestInfo();

    public abstract StreamEntity.HttpRequestInfoOrBuilder getHttpRequestInfoOrBuilder();
  }

  public static final class TraceInfo extends GeneratedMessageV3
      implements StreamEntity.TraceInfoOrBuilder {
    public static final int BROADCASTID_FIELD_NUMBER = 3;
    public static final int SERVERCOST_FIELD_NUMBER = 2;
    public static final int SERVERTIME_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    private static final TraceInfo DEFAULT_INSTANCE = new TraceInfo();
    private static final Parser<TraceInfo> PARSER = new AbstractParser<TraceInfo>() {
      public StreamEntity.TraceInfo parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new StreamEntity.TraceInfo(input, extensionRegistry);
      }
    };
    private byte memoizedIsInitialized = -1;
    private long serverTime_;
    private long serverCost_;
    private volatile Object broadcastId_;

    private TraceInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private TraceInfo() {
      this.serverTime_ = 0L;
      this.serverCost_ = 0L;
      this.broadcastId_ = "";
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private TraceInfo(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          if (tag == 0) {
            done = true;
          } else if (tag == 8) {
            this.serverTime_ = input.readUInt64();
          } else if (tag == 16) {
            this.serverCost_ = input.readUInt64();
          } else if (tag == 26) {
            this.broadcastId_ = input.readStringRequireUtf8();
          } else if (!parseUnknownFieldProto3(input, unknownFieldsBuilder,
              extensionRegistry, tag)) {
            done = true;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return StreamEntity.internal_static_TraceInfo_descriptor;
    }

    protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return StreamEntity.internal_static_TraceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(
          StreamEntity.TraceInfo.class, StreamEntity.TraceInfo.Builder.class);
    }

    public final long getServerTime() {
      return this.serverTime_;
    }

    public final long getServerCost() {
      return this.serverCost_;
    }

    public final String getBroadcastId() {
      Object ref = this.broadcastId_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.broadcastId_ = s;
      return s;
    }

    public final ByteString getBroadcastIdBytes() {
      Object ref = this.broadcastId_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.broadcastId_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(CodedOutputStream output)
        throws IOException {
      if (this.serverTime_ != 0L) {
        output.writeUInt64(1, this.serverTime_);
      }
      if (this.serverCost_ != 0L) {
        output.writeUInt64(2, this.serverCost_);
      }
      if (!getBroadcastIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, this.broadcastId_);
      }
      this.unknownFields.writeTo(output);
    }

    public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (this.serverTime_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(1, this.serverTime_);
      }
      if (this.serverCost_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(2, this.serverCost_);
      }
      if (!getBroadcastIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, this.broadcastId_);
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    public final boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof StreamEntity.TraceInfo)) {
        return super.equals(obj);
      }
      StreamEntity.TraceInfo other = (StreamEntity.TraceInfo) obj;
      int result = getServerTime() != other.getServerTime() ? 0 : 1;
      result = ((result == 0) || (getServerCost() != other.getServerCost())) ? 0 : 1;
      result = ((result == 0) || (!getBroadcastId().equals(other.getBroadcastId()))) ? 0 : 1;
      result = ((result == 0) || (!this.unknownFields.equals(other.unknownFields))) ? 0 : 1;
      return result != 0;
    }

    public final int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      }
      int hash = 779 + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + Internal.hashLong(getServerTime());
      hash = 37 * hash + 2;
      hash = 53 * hash + Internal.hashLong(getServerCost());
      hash = 37 * hash + 3;
      hash = 53 * hash + getBroadcastId().hashCode();
      hash = 29 * hash + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    public static StreamEntity.TraceInfo parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.TraceInfo parseFrom(ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.TraceInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.TraceInfo parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.TraceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.TraceInfo parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static StreamEntity.TraceInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER,
          input);
    }

    public static StreamEntity.TraceInfo parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input,
          extensionRegistry);
    }

    public static StreamEntity.TraceInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input);
    }

    public static StreamEntity.TraceInfo parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input, extensionRegistry);
    }

    public static StreamEntity.TraceInfo parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER,
          input);
    }

    public static StreamEntity.TraceInfo parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input,
          extensionRegistry);
    }

    public final StreamEntity.TraceInfo.Builder newBuilderForType() {
      return newBuilder();
    }

    public static StreamEntity.TraceInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static StreamEntity.TraceInfo.Builder newBuilder(
        StreamEntity.TraceInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public final StreamEntity.TraceInfo.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new StreamEntity.TraceInfo.Builder() :
          new StreamEntity.TraceInfo.Builder().mergeFrom(this);
    }

    protected final StreamEntity.TraceInfo.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new StreamEntity.TraceInfo.Builder(parent);
    }

    public static StreamEntity.TraceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<TraceInfo> parser() {
      return PARSER;
    }

    public final Parser<TraceInfo> getParserForType() {
      return PARSER;
    }

    public final StreamEntity.TraceInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
        implements StreamEntity.TraceInfoOrBuilder {
      private long serverCost_;
      private long serverTime_;
      private Object broadcastId_ = "";

      public static final Descriptors.Descriptor getDescriptor() {
        return StreamEntity.internal_static_TraceInfo_descriptor;
      }

      protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return StreamEntity.internal_static_TraceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(
            StreamEntity.TraceInfo.class, StreamEntity.TraceInfo.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        boolean alwaysUse = StreamEntity.TraceInfo.alwaysUseFieldBuilders;
      }

      public final StreamEntity.TraceInfo.Builder clear() {
        super.clear();
        this.serverTime_ = 0L;
        this.serverCost_ = 0L;
        this.broadcastId_ = "";
        return this;
      }

      public final Descriptors.Descriptor getDescriptorForType() {
        return StreamEntity.internal_static_TraceInfo_descriptor;
      }

      public final StreamEntity.TraceInfo getDefaultInstanceForType() {
        return StreamEntity.TraceInfo.getDefaultInstance();
      }

      public final StreamEntity.TraceInfo build() {
        StreamEntity.TraceInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public final StreamEntity.TraceInfo buildPartial() {
        StreamEntity.TraceInfo result = new StreamEntity.TraceInfo(this);
        result.serverTime_ = this.serverTime_;
        result.serverCost_ = this.serverCost_;
        result.broadcastId_ = this.broadcastId_;
        onBuilt();
        return result;
      }

      public final StreamEntity.TraceInfo.Builder clone() {
        return super.clone();
      }

      public final StreamEntity.TraceInfo.Builder setField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public final StreamEntity.TraceInfo.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public final StreamEntity.TraceInfo.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public final StreamEntity.TraceInfo.Builder setRepeatedField(
          Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public final StreamEntity.TraceInfo.Builder addRepeatedField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final StreamEntity.TraceInfo.Builder mergeFrom(Message other) {
        if ((other instanceof StreamEntity.TraceInfo)) {
          return mergeFrom((StreamEntity.TraceInfo) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public final StreamEntity.TraceInfo.Builder mergeFrom(
          StreamEntity.TraceInfo other) {
        if (other == StreamEntity.TraceInfo.getDefaultInstance()) {
          return this;
        }
        if (other.getServerTime() != 0L) {
          setServerTime(other.getServerTime());
        }
        if (other.getServerCost() != 0L) {
          setServerCost(other.getServerCost());
        }
        if (!other.getBroadcastId().isEmpty()) {
          this.broadcastId_ = other.broadcastId_;
          onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final StreamEntity.TraceInfo.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StreamEntity.TraceInfo parsedMessage = null;
        try {
          parsedMessage = (StreamEntity.TraceInfo) StreamEntity.TraceInfo.PARSER.parsePartialFrom(
              input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (StreamEntity.TraceInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final long getServerTime() {
        return this.serverTime_;
      }

      public final StreamEntity.TraceInfo.Builder setServerTime(long value) {
        this.serverTime_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.TraceInfo.Builder clearServerTime() {
        this.serverTime_ = 0L;
        onChanged();
        return this;
      }

      public final long getServerCost() {
        return this.serverCost_;
      }

      public final StreamEntity.TraceInfo.Builder setServerCost(long value) {
        this.serverCost_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.TraceInfo.Builder clearServerCost() {
        this.serverCost_ = 0L;
        onChanged();
        return this;
      }

      public final String getBroadcastId() {
        Object ref = this.broadcastId_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.broadcastId_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getBroadcastIdBytes() {
        Object ref = this.broadcastId_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.broadcastId_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.TraceInfo.Builder setBroadcastId(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.broadcastId_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.TraceInfo.Builder clearBroadcastId() {
        this.broadcastId_ = StreamEntity.TraceInfo.getDefaultInstance().getBroadcastId();
        onChanged();
        return this;
      }

      public final StreamEntity.TraceInfo.Builder setBroadcastIdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.TraceInfo.checkByteStringIsUtf8(value);
        this.broadcastId_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.TraceInfo.Builder setUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.setUnknownFieldsProto3(
            unknownFieldSet);
      }

      public final StreamEntity.TraceInfo.Builder mergeUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.mergeUnknownFields(unknownFieldSet);
      }

      public final boolean isInitialized() {
        return true;
      }
    }
  }

  public static abstract interface TraceInfoOrBuilder extends MessageOrBuilder {
    public abstract long getServerTime();

    public abstract long getServerCost();

    public abstract String getBroadcastId();

    public abstract ByteString getBroadcastIdBytes();
  }

  public static final class HttpRequestInfo extends GeneratedMessageV3
      implements StreamEntity.HttpRequestInfoOrBuilder {
    public static final int METHOD_FIELD_NUMBER = 1;
    public static final int USERAGENT_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    private static final HttpRequestInfo DEFAULT_INSTANCE = new HttpRequestInfo();
    private static final Parser<HttpRequestInfo> PARSER = new AbstractParser<HttpRequestInfo>() {
      public StreamEntity.HttpRequestInfo parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new StreamEntity.HttpRequestInfo(input, extensionRegistry);
      }
    };
    private byte memoizedIsInitialized = -1;
    private volatile Object method_;
    private volatile Object userAgent_;

    private HttpRequestInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private HttpRequestInfo() {
      this.method_ = "";
      this.userAgent_ = "";
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private HttpRequestInfo(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          if (tag == 0) {
            done = true;
          } else if (tag == 10) {
            this.method_ = input.readStringRequireUtf8();
          } else if (tag == 18) {
            this.userAgent_ = input.readStringRequireUtf8();
          } else if (!parseUnknownFieldProto3(input, unknownFieldsBuilder,
              extensionRegistry, tag)) {
            done = true;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return StreamEntity.internal_static_HttpRequestInfo_descriptor;
    }

    protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return StreamEntity.internal_static_HttpRequestInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(
          StreamEntity.HttpRequestInfo.class, StreamEntity.HttpRequestInfo.Builder.class);
    }

    public final String getMethod() {
      Object ref = this.method_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.method_ = s;
      return s;
    }

    public final ByteString getMethodBytes() {
      Object ref = this.method_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.method_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final String getUserAgent() {
      Object ref = this.userAgent_;
      if ((ref instanceof String)) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      this.userAgent_ = s;
      return s;
    }

    public final ByteString getUserAgentBytes() {
      Object ref = this.userAgent_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.userAgent_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(CodedOutputStream output)
        throws IOException {
      if (!getMethodBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.method_);
      }
      if (!getUserAgentBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, this.userAgent_);
      }
      this.unknownFields.writeTo(output);
    }

    public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (!getMethodBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, this.method_);
      }
      if (!getUserAgentBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, this.userAgent_);
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    public final boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof StreamEntity.HttpRequestInfo)) {
        return super.equals(obj);
      }
      StreamEntity.HttpRequestInfo other = (StreamEntity.HttpRequestInfo) obj;
      int result = !getMethod().equals(other.getMethod()) ? 0 : 1;
      result = ((result == 0) || (!getUserAgent().equals(other.getUserAgent()))) ? 0 : 1;
      result = ((result == 0) || (!this.unknownFields.equals(other.unknownFields))) ? 0 : 1;
      return result != 0;
    }

    public final int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      }
      int hash = 779 + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + getMethod().hashCode();
      hash = 37 * hash + 2;
      hash = 53 * hash + getUserAgent().hashCode();
      hash = 29 * hash + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    public static StreamEntity.HttpRequestInfo parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data,
          extensionRegistry);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data,
          extensionRegistry);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data,
          extensionRegistry);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER,
          input);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER,
          input, extensionRegistry);
    }

    public static StreamEntity.HttpRequestInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input);
    }

    public static StreamEntity.HttpRequestInfo parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
          input, extensionRegistry);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER,
          input);
    }

    public static StreamEntity.HttpRequestInfo parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER,
          input, extensionRegistry);
    }

    public final StreamEntity.HttpRequestInfo.Builder newBuilderForType() {
      return newBuilder();
    }

    public static StreamEntity.HttpRequestInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static StreamEntity.HttpRequestInfo.Builder newBuilder(
        StreamEntity.HttpRequestInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public final StreamEntity.HttpRequestInfo.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new StreamEntity.HttpRequestInfo.Builder() :
          new StreamEntity.HttpRequestInfo.Builder().mergeFrom(this);
    }

    protected final StreamEntity.HttpRequestInfo.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new StreamEntity.HttpRequestInfo.Builder(parent);
    }

    public static StreamEntity.HttpRequestInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<HttpRequestInfo> parser() {
      return PARSER;
    }

    public final Parser<HttpRequestInfo> getParserForType() {
      return PARSER;
    }

    public final StreamEntity.HttpRequestInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
        implements StreamEntity.HttpRequestInfoOrBuilder {
      private Object method_ = "";
      private Object userAgent_ = "";

      public static final Descriptors.Descriptor getDescriptor() {
        return StreamEntity.internal_static_HttpRequestInfo_descriptor;
      }

      protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return StreamEntity.internal_static_HttpRequestInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(
            StreamEntity.HttpRequestInfo.class, StreamEntity.HttpRequestInfo.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        boolean alwaysUse = StreamEntity.HttpRequestInfo.alwaysUseFieldBuilders;
      }

      public final StreamEntity.HttpRequestInfo.Builder clear() {
        super.clear();
        this.method_ = "";
        this.userAgent_ = "";
        return this;
      }

      public final Descriptors.Descriptor getDescriptorForType() {
        return StreamEntity.internal_static_HttpRequestInfo_descriptor;
      }

      public final StreamEntity.HttpRequestInfo getDefaultInstanceForType() {
        return StreamEntity.HttpRequestInfo.getDefaultInstance();
      }

      public final StreamEntity.HttpRequestInfo build() {
        StreamEntity.HttpRequestInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public final StreamEntity.HttpRequestInfo buildPartial() {
        StreamEntity.HttpRequestInfo result = new StreamEntity.HttpRequestInfo(this);
        result.method_ = this.method_;
        result.userAgent_ = this.userAgent_;
        onBuilt();
        return result;
      }

      public final StreamEntity.HttpRequestInfo.Builder clone() {
        return super.clone();
      }

      public final StreamEntity.HttpRequestInfo.Builder setField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field,
            value);
      }

      public final StreamEntity.HttpRequestInfo.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public final StreamEntity.HttpRequestInfo.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public final StreamEntity.HttpRequestInfo.Builder setRepeatedField(
          Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field,
            index, value);
      }

      public final StreamEntity.HttpRequestInfo.Builder addRepeatedField(
          Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field,
            value);
      }

      public final StreamEntity.HttpRequestInfo.Builder mergeFrom(
          Message other) {
        if ((other instanceof StreamEntity.HttpRequestInfo)) {
          return mergeFrom((StreamEntity.HttpRequestInfo) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder mergeFrom(
          StreamEntity.HttpRequestInfo other) {
        if (other == StreamEntity.HttpRequestInfo.getDefaultInstance()) {
          return this;
        }
        if (!other.getMethod().isEmpty()) {
          this.method_ = other.method_;
          onChanged();
        }
        if (!other.getUserAgent().isEmpty()) {
          this.userAgent_ = other.userAgent_;
          onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StreamEntity.HttpRequestInfo parsedMessage = null;
        try {
          parsedMessage = (StreamEntity.HttpRequestInfo) StreamEntity.HttpRequestInfo.PARSER.parsePartialFrom(
              input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (StreamEntity.HttpRequestInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final String getMethod() {
        Object ref = this.method_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.method_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getMethodBytes() {
        Object ref = this.method_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.method_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.HttpRequestInfo.Builder setMethod(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.method_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder clearMethod() {
        this.method_ = StreamEntity.HttpRequestInfo.getDefaultInstance().getMethod();
        onChanged();
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder setMethodBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.HttpRequestInfo.checkByteStringIsUtf8(value);
        this.method_ = value;
        onChanged();
        return this;
      }

      public final String getUserAgent() {
        Object ref = this.userAgent_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString) ref;
          String s = bytes.toStringUtf8();
          this.userAgent_ = s;
          return s;
        }
        return (String) ref;
      }

      public final ByteString getUserAgentBytes() {
        Object ref = this.userAgent_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String) ref);
          this.userAgent_ = bytes;
          return bytes;
        }
        return (ByteString) ref;
      }

      public final StreamEntity.HttpRequestInfo.Builder setUserAgent(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.userAgent_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder clearUserAgent() {
        this.userAgent_ = StreamEntity.HttpRequestInfo.getDefaultInstance().getUserAgent();
        onChanged();
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder setUserAgentBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        StreamEntity.HttpRequestInfo.checkByteStringIsUtf8(value);
        this.userAgent_ = value;
        onChanged();
        return this;
      }

      public final StreamEntity.HttpRequestInfo.Builder setUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.setUnknownFieldsProto3(
            unknownFieldSet);
      }

      public final StreamEntity.HttpRequestInfo.Builder mergeUnknownFields(
          UnknownFieldSet unknownFieldSet) {
        return super.mergeUnknownFields(unknownFieldSet);
      }

      public final boolean isInitialized() {
        return true;
      }
    }
  }

  public static abstract interface HttpRequestInfoOrBuilder extends MessageOrBuilder {
    public abstract String getMethod();

    public abstract ByteString getMethodBytes();

    public abstract String getUserAgent();

    public abstract ByteString getUserAgentBytes();
  }
}
