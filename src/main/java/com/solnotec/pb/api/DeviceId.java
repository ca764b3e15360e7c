/*
 * Protobuf message mediation.DeviceId holding eight device identifier strings, each defaulting to
 * the empty string. A message is filled through Builder setters and buildPartial, parsed from the
 * wire by the tag-switch constructor behind PARSER, and written back by writeTo, which skips empty
 * strings exactly as getSerializedSize does. Request.Device carries it as field 20 through setDid
 * and getDid, and the shared DEFAULT_INSTANCE stands for an unset message.
 */
package com.solnotec.pb.api;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf type {@code mediation.DeviceId}
 */
public final class DeviceId extends GeneratedMessageV3 {
  private static final long serialVersionUID = 0L;

  private DeviceId(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starts every string empty so an unset field reads "" rather than null; the parsing constructor
   * runs this first.
   */
  private DeviceId() {
    imei_ = "";
    aid_ = "";
    gaid_ = "";
    oaid_ = "";
    mac_ = "";
    wifiMac_ = "";
    ssid_ = "";
    imsi_ = "";
  }

  private DeviceId(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    try {
      boolean done = false;
      while (!done) {
        // Each tag is the field number shifted left by three plus the wire type: 10 is field 1
        // with wire type 2, the length-delimited form used for strings.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the input is used up, which ends the loop.
          case 0: done = true; break;
          // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are not
          // valid UTF-8; if a tag repeats, the last value read wins.
          case 10: imei_ = input.readStringRequireUtf8(); break;
          case 18: aid_ = input.readStringRequireUtf8(); break;
          case 26: gaid_ = input.readStringRequireUtf8(); break;
          case 34: oaid_ = input.readStringRequireUtf8(); break;
          case 42: mac_ = input.readStringRequireUtf8(); break;
          case 50: wifiMac_ = input.readStringRequireUtf8(); break;
          case 58: ssid_ = input.readStringRequireUtf8(); break;
          case 66: imsi_ = input.readStringRequireUtf8(); break;
          // Unknown fields are skipped and dropped; skipField returns false on an end-group tag,
          // which also stops the loop.
          default: if (!input.skipField(tag)) done = true; break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so a caller can see the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O errors are wrapped, so both failure paths here surface as
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Sits in finally so it runs whether parsing ended normally or by an exception.
      makeExtensionsImmutable();
    }
  }

  /**
   * Static descriptor for reflection-based protobuf APIs, held by mediationConfigProto.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return mediationConfigProto.internal_static_mediation_DeviceId_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the descriptor's fields to this class and its Builder
    // on first use.
    return mediationConfigProto.internal_static_mediation_DeviceId_fieldAccessorTable
        .ensureFieldAccessorsInitialized(DeviceId.class, Builder.class);
  }

  /**
   * Field numbers match the parser's tags: a string field n uses tag n*8+2, so IMEI, field 1, is
   * 10 and IMSI, field 8, is 66.
   */
  public static final int IMEI_FIELD_NUMBER = 1;
  private String imei_;
  public String getImei() { return imei_; }
  public static final int AID_FIELD_NUMBER = 2;
  private String aid_;
  public String getAid() { return aid_; }
  public static final int GAID_FIELD_NUMBER = 3;
  private String gaid_;
  public String getGaid() { return gaid_; }
  public static final int OAID_FIELD_NUMBER = 4;
  private String oaid_;
  public String getOaid() { return oaid_; }
  public static final int MAC_FIELD_NUMBER = 5;
  private String mac_;
  public String getMac() { return mac_; }
  public static final int WIFI_MAC_FIELD_NUMBER = 6;
  private String wifiMac_;
  public String getWifiMac() { return wifiMac_; }
  public static final int SSID_FIELD_NUMBER = 7;
  private String ssid_;
  public String getSsid() { return ssid_; }
  public static final int IMSI_FIELD_NUMBER = 8;
  private String imsi_;
  public String getImsi() { return imsi_; }

  @Override
  public final boolean isInitialized() {
    // The schema has no required fields, so every instance counts as initialized and build never
    // fails for missing ones.
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // An empty string is the default and is not written, so it costs no bytes and reads back as
    // empty.
    if (!imei_.isEmpty()) GeneratedMessageV3.writeString(output, 1, imei_);
    if (!aid_.isEmpty()) GeneratedMessageV3.writeString(output, 2, aid_);
    if (!gaid_.isEmpty()) GeneratedMessageV3.writeString(output, 3, gaid_);
    if (!oaid_.isEmpty()) GeneratedMessageV3.writeString(output, 4, oaid_);
    if (!mac_.isEmpty()) GeneratedMessageV3.writeString(output, 5, mac_);
    if (!wifiMac_.isEmpty()) GeneratedMessageV3.writeString(output, 6, wifiMac_);
    if (!ssid_.isEmpty()) GeneratedMessageV3.writeString(output, 7, ssid_);
    if (!imsi_.isEmpty()) GeneratedMessageV3.writeString(output, 8, imsi_);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; later calls return the cached value, relying on the
    // fields staying unchanged after build.
    int size = memoizedSize;
    if (size != -1) return size;
    size = 0;
    // Example: imei "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
    if (!imei_.isEmpty()) size += GeneratedMessageV3.computeStringSize(1, imei_);
    if (!aid_.isEmpty()) size += GeneratedMessageV3.computeStringSize(2, aid_);
    if (!gaid_.isEmpty()) size += GeneratedMessageV3.computeStringSize(3, gaid_);
    if (!oaid_.isEmpty()) size += GeneratedMessageV3.computeStringSize(4, oaid_);
    if (!mac_.isEmpty()) size += GeneratedMessageV3.computeStringSize(5, mac_);
    if (!wifiMac_.isEmpty()) size += GeneratedMessageV3.computeStringSize(6, wifiMac_);
    if (!ssid_.isEmpty()) size += GeneratedMessageV3.computeStringSize(7, ssid_);
    if (!imsi_.isEmpty()) size += GeneratedMessageV3.computeStringSize(8, imsi_);
    memoizedSize = size;
    return size;
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public Builder toBuilder() {
    // Merging the default instance would change nothing, so a blank Builder is returned directly;
    // any other message is merged in.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    return new Builder(parent);
  }

  public static final class Builder extends GeneratedMessageV3.Builder<Builder> {
    private Builder() {
    }

    private Builder(BuilderParent parent) {
      super(parent);
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_DeviceId_fieldAccessorTable
          .ensureFieldAccessorsInitialized(DeviceId.class, Builder.class);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return mediationConfigProto.internal_static_mediation_DeviceId_descriptor;
    }

    @Override
    public DeviceId getDefaultInstanceForType() {
      return DeviceId.getDefaultInstance();
    }

    @Override
    public DeviceId build() {
      // buildPartial does the copying; the check after it cannot fail because isInitialized
      // returns true.
      DeviceId result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public DeviceId buildPartial() {
      // Later setter calls on the builder do not change the result, since only immutable strings
      // are handed over.
      DeviceId result = new DeviceId(this);
      result.imei_ = imei_;
      result.aid_ = aid_;
      result.gaid_ = gaid_;
      result.oaid_ = oaid_;
      result.mac_ = mac_;
      result.wifiMac_ = wifiMac_;
      result.ssid_ = ssid_;
      result.imsi_ = imsi_;
      onBuilt();
      return result;
    }

    public Builder mergeFrom(DeviceId other) {
      // Merging the default instance changes nothing, so it returns early and skips onChanged.
      if (other == DeviceId.getDefaultInstance()) return this;
      // Only non-empty fields of other overwrite this builder: merging imei "x" into a builder
      // holding "y" gives "x", while merging "" keeps "y".
      if (!other.imei_.isEmpty()) imei_ = other.imei_;
      if (!other.aid_.isEmpty()) aid_ = other.aid_;
      if (!other.gaid_.isEmpty()) gaid_ = other.gaid_;
      if (!other.oaid_.isEmpty()) oaid_ = other.oaid_;
      if (!other.mac_.isEmpty()) mac_ = other.mac_;
      if (!other.wifiMac_.isEmpty()) wifiMac_ = other.wifiMac_;
      if (!other.ssid_.isEmpty()) ssid_ = other.ssid_;
      if (!other.imsi_.isEmpty()) imsi_ = other.imsi_;
      // onChanged tells a parent builder, if there is one, that this builder was modified.
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    private String imei_ = "";
    /**
     * Null throws NullPointerException; setting "" unsets the field, which writeTo then omits.
     */
    public Builder setImei(String value) { imei_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String aid_ = "";
    public Builder setAid(String value) { aid_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String gaid_ = "";
    public Builder setGaid(String value) { gaid_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String oaid_ = "";
    public Builder setOaid(String value) { oaid_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String mac_ = "";
    public Builder setMac(String value) { mac_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String wifiMac_ = "";
    public Builder setWifiMac(String value) { wifiMac_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String ssid_ = "";
    public Builder setSsid(String value) { ssid_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String imsi_ = "";
    public Builder setImsi(String value) { imsi_ = Objects.requireNonNull(value); onChanged(); return this; }
    // @@protoc_insertion_point(builder_scope:mediation.DeviceId)
  }

  // @@protoc_insertion_point(class_scope:mediation.DeviceId)
  private static final DeviceId DEFAULT_INSTANCE = new DeviceId();

  /**
   * Shared empty instance that Request.Device.getDid returns when no did was set.
   */
  public static DeviceId getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stateless parser shared by all callers; each parse builds a new DeviceId through the stream
   * constructor, and Request.Device reads its did field with it.
   */
  private static final Parser<DeviceId> PARSER = new AbstractParser<DeviceId>() {
    @Override
    public DeviceId parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new DeviceId(input, extensionRegistry);
    }
  };

  public static Parser<DeviceId> parser() {
    return PARSER;
  }

  @Override
  public Parser<DeviceId> getParserForType() {
    return PARSER;
  }

  @Override
  public DeviceId getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
