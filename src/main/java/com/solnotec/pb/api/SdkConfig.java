/*
 * Holds one read-only configuration message with nine fields: a platform enum, application and
 * slot identifiers, three keyword strings, a timeout, a bid price and a render method. These
 * fields are carried in the protocol buffers wire format. Bytes come in through the static
 * parseFrom methods, which pass them to PARSER; PARSER runs the private stream constructor, and
 * that constructor reads tags until the input ends. Builder is the mutable counterpart:
 * buildPartial copies its fields into a new message, and mergeFrom copies only the values that are
 * not defaults. writeTo and getSerializedSize skip every field still at its default, and string
 * fields hold either a String or a ByteString that their getters convert and cache on demand.
 */
package com.solnotec.pb.api;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.solnotec.pb.api.SdkConfig}
 */
public final class SdkConfig extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.solnotec.pb.api.SdkConfig)
    SdkConfigOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use SdkConfig.newBuilder() to construct.
  private SdkConfig(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Puts every field at its default, which is 0, an empty string or 0L. DEFAULT_INSTANCE is built
   * this way, and the parsing constructor calls this first so any field absent from the input
   * keeps its default.
   */
  private SdkConfig() {
    platformId_ = 0;
    appId_ = "";
    slotId_ = "";
    keywords1_ = "";
    keywords2_ = "";
    keywords3_ = "";
    timeout_ = 0;
    bidPrice_ = 0L;
    renderMethod_ = 0;
  }

  /**
   * Returns the shared empty set, so unrecognized fields met while parsing are skipped over and
   * never retained on the message.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }

  /**
   * Reads fields from the stream in whatever order they arrive, and a later occurrence of the same
   * field overwrites an earlier one. Parsing stops at tag 0 or when skipField reports an end-group
   * tag. If it fails partway, the exception carries this partly filled message.
   */
  private SdkConfig(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs (field number << 3) | wire type; for example 0x08 0x02 gives tag 8,
        // meaning field 1 as a varint, so platformId_ becomes 2.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the input is used up, which ends the loop normally.
          case 0:
            done = true;
            break;
          case 8: {
            // The raw number is stored even if no Platform constant has it; getPlatformId later
            // maps such numbers to UNRECOGNIZED instead of failing here.
            int rawValue = input.readEnum();

            platformId_ = rawValue;
            break;
          }
          // 18 = (2 << 3) | 2, a length-delimited field 2. readStringRequireUtf8 throws
          // InvalidProtocolBufferException when the bytes are not valid UTF-8.
          case 18: {
            String s = input.readStringRequireUtf8();

            appId_ = s;
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();

            slotId_ = s;
            break;
          }
          // Tags 34, 42 and 50 are fields 4, 5 and 6, the three keyword strings, read the same way
          // as the identifiers.
          case 34: {
            String s = input.readStringRequireUtf8();

            keywords1_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            keywords2_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();

            keywords3_ = s;
            break;
          }
          // 56 = (7 << 3) | 0, so field 7 arrives as a varint and is read as a 32-bit signed
          // value.
          case 56: {

            timeout_ = input.readInt32();
            break;
          }
          // 64 is field 8 as a varint, read as a 64-bit signed value into bidPrice_.
          case 64: {

            bidPrice_ = input.readInt64();
            break;
          }
          case 72: {

            renderMethod_ = input.readInt32();
            break;
          }
          // Any other tag is skipped without being kept. skipField returns false only for an
          // end-group tag, which also ends the loop.
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this lets callers such as Builder.mergeFrom recover the fields read before the
      // failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped so the constructor only ever throws
      // InvalidProtocolBufferException, still carrying the partial message.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even a partial message ends up with its extensions
      // frozen.
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    // The descriptor lives on mediationConfigProto. Reflection, the field accessor table and the
    // nested enum's descriptor all start here.
    return mediationConfigProto.internal_static_mediation_SdkConfig_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    // Binds the descriptor's fields to this class and Builder on first use; later calls reuse the
    // initialized table.
    return mediationConfigProto.internal_static_mediation_SdkConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SdkConfig.class, SdkConfig.Builder.class);
  }

  /**
   * Protobuf enum {@code com.solnotec.pb.api.SdkConfig.Platform}
   */
  public enum Platform
      implements ProtocolMessageEnum {
    /**
     * <code>UNKOWN = 0;</code>
     */
    UNKOWN(0),
    /**
     * <code>PANGLE = 1;</code>
     */
    PANGLE(1),
    /**
     * <code>GDT = 2;</code>
     */
    GDT(2),
    /**
     * <code>KUAISHOU = 3;</code>
     */
    KUAISHOU(3),
    /**
     * <code>JINGMEI = 4;</code>
     */
    JINGMEI(4),
    /**
     * <code>UBIX = 5;</code>
     */
    UBIX(5),
    /**
     * <code>BAIDU = 6;</code>
     */
    BAIDU(6),
    /**
     * Stands for any wire number outside 0 to 6. It has no number of its own, so getNumber rejects
     * it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKOWN = 0;</code>
     */
    public static final int UNKOWN_VALUE = 0;
    /**
     * <code>PANGLE = 1;</code>
     */
    public static final int PANGLE_VALUE = 1;
    /**
     * <code>GDT = 2;</code>
     */
    public static final int GDT_VALUE = 2;
    /**
     * <code>KUAISHOU = 3;</code>
     */
    public static final int KUAISHOU_VALUE = 3;
    /**
     * <code>JINGMEI = 4;</code>
     */
    public static final int JINGMEI_VALUE = 4;
    /**
     * <code>UBIX = 5;</code>
     */
    public static final int UBIX_VALUE = 5;
    /**
     * <code>BAIDU = 6;</code>
     */
    public static final int BAIDU_VALUE = 6;


    /**
     * Gives the wire number this constant was declared with. UNRECOGNIZED throws, because writing
     * -1 would not recreate the number that was actually read.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Platform valueOf(int value) {
      // Same result as forNumber, including null for numbers with no constant.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Platform forNumber(int value) {
      // Maps a wire number back to its constant. Numbers outside 0 to 6 give null rather than
      // UNRECOGNIZED, and callers such as getPlatformId handle that substitution themselves.
      switch (value) {
        case 0:
          return UNKOWN;
        case 1:
          return PANGLE;
        case 2:
          return GDT;
        case 3:
          return KUAISHOU;
        case 4:
          return JINGMEI;
        case 5:
          return UBIX;
        case 6:
          return BAIDU;
        default:
          return null;
      }
    }

    public static Internal.EnumLiteMap<Platform>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup object handed to the library so it can resolve numbers without reflection; it simply
     * defers to forNumber.
     */
    private static final Internal.EnumLiteMap<
        Platform> internalValueMap =
        new Internal.EnumLiteMap<Platform>() {
          public Platform findValueByNumber(int number) {
            return Platform.forNumber(number);
          }
        };

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
      // Looks the constant up by declaration position, so the enum's order must match the order of
      // values in the descriptor.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
    getDescriptor() {
      // Platform is the first enum declared inside the message, hence index 0 in the message
      // descriptor's enum list.
      return SdkConfig.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because values() returns a fresh array on every call.
     */
    private static final Platform[] VALUES = values();

    /**
     * Rejects descriptors belonging to another enum type. An index of -1 marks a value unknown to
     * the descriptor and becomes UNRECOGNIZED; otherwise the descriptor index selects the constant
     * with the same declaration position.
     */
    public static Platform valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number given in the constant's declaration; -1 for UNRECOGNIZED.
     */
    private final int value;

    private Platform(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.solnotec.pb.api.SdkConfig.Platform)
  }

  public static final int PLATFORM_ID_FIELD_NUMBER = 1;
  /**
   * Kept as a raw int rather than a Platform so numbers with no constant survive a parse and are
   * written back unchanged.
   */
  private int platformId_;
  /**
   * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
   * @return The enum numeric value on the wire for platformId.
   */
  @Override public int getPlatformIdValue() {
    // Returns the stored number as is, including numbers with no Platform constant.
    return platformId_;
  }
  /**
   * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
   * @return The platformId.
   */
  @Override public Platform getPlatformId() {
    // Example: a stored 9 has no constant, so valueOf returns null and the caller receives
    // UNRECOGNIZED instead.
    @SuppressWarnings("deprecation")
    Platform result = Platform.valueOf(platformId_);
    return result == null ? Platform.UNRECOGNIZED : result;
  }

  public static final int APP_ID_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a ByteString. Parsing stores a String and the getters swap in
   * whichever form was last asked for; volatile makes that swap visible to other threads reading
   * the same message.
   */
  private volatile Object appId_;
  /**
   * <code>string app_id = 2;</code>
   * @return The appId.
   */
  @Override
  public String getAppId() {
    // A ByteString is decoded as UTF-8 once and the String replaces it, so later calls return it
    // directly. Either form holds the same text, so a race between threads only repeats the
    // conversion.
    Object ref = appId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      appId_ = s;
      return s;
    }
  }
  /**
   * <code>string app_id = 2;</code>
   * @return The bytes for appId.
   */
  @Override
  public ByteString
  getAppIdBytes() {
    // Encodes the String as UTF-8 and caches the bytes; writeTo and getSerializedSize call this,
    // so after serialization the field holds a ByteString.
    Object ref = appId_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      appId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SLOT_ID_FIELD_NUMBER = 3;
  private volatile Object slotId_;
  /**
   * <code>string slot_id = 3;</code>
   * @return The slotId.
   */
  @Override
  public String getSlotId() {
    // Same lazy String caching as getAppId, applied to the slot identifier.
    Object ref = slotId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      slotId_ = s;
      return s;
    }
  }
  /**
   * <code>string slot_id = 3;</code>
   * @return The bytes for slotId.
   */
  @Override
  public ByteString
  getSlotIdBytes() {
    // Same byte caching as getAppIdBytes; used by writeTo to test for the empty default.
    Object ref = slotId_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      slotId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int KEYWORDS1_FIELD_NUMBER = 4;
  private volatile Object keywords1_;
  /**
   * <code>string keywords1 = 4;</code>
   * @return The keywords1.
   */
  @Override
  public String getKeywords1() {
    // Follows the same String-or-bytes caching as the identifier getters, for field 4.
    Object ref = keywords1_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      keywords1_ = s;
      return s;
    }
  }
  /**
   * <code>string keywords1 = 4;</code>
   * @return The bytes for keywords1.
   */
  @Override
  public ByteString
  getKeywords1Bytes() {
    // Caches the UTF-8 bytes of field 4 for the serializer's emptiness check and output.
    Object ref = keywords1_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      keywords1_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int KEYWORDS2_FIELD_NUMBER = 5;
  private volatile Object keywords2_;
  /**
   * <code>string keywords2 = 5;</code>
   * @return The keywords2.
   */
  @Override
  public String getKeywords2() {
    // Same lazy String caching for field 5.
    Object ref = keywords2_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      keywords2_ = s;
      return s;
    }
  }
  /**
   * <code>string keywords2 = 5;</code>
   * @return The bytes for keywords2.
   */
  @Override
  public ByteString
  getKeywords2Bytes() {
    // Caches the UTF-8 bytes of field 5.
    Object ref = keywords2_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      keywords2_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int KEYWORDS3_FIELD_NUMBER = 6;
  private volatile Object keywords3_;
  /**
   * <code>string keywords3 = 6;</code>
   * @return The keywords3.
   */
  @Override
  public String getKeywords3() {
    // Same lazy String caching for field 6.
    Object ref = keywords3_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      keywords3_ = s;
      return s;
    }
  }
  /**
   * <code>string keywords3 = 6;</code>
   * @return The bytes for keywords3.
   */
  @Override
  public ByteString
  getKeywords3Bytes() {
    // Caches the UTF-8 bytes of field 6.
    Object ref = keywords3_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      keywords3_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TIMEOUT_FIELD_NUMBER = 7;
  /**
   * Plain int with 0 as default; a 0 value is never written to the wire.
   */
  private int timeout_;
  /**
   * <code>int32 timeout = 7;</code>
   * @return The timeout.
   */
  @Override
  public int getTimeout() {
    return timeout_;
  }

  public static final int BID_PRICE_FIELD_NUMBER = 8;
  /**
   * 64-bit value whose default 0L is left out of the serialized form.
   */
  private long bidPrice_;
  /**
   * <code>int64 bid_price = 8;</code>
   * @return The bidPrice.
   */
  @Override
  public long getBidPrice() {
    return bidPrice_;
  }

  public static final int RENDER_METHOD_FIELD_NUMBER = 9;
  /**
   * Plain int with no enum mapping; any number read is kept and 0 is treated as unset.
   */
  private int renderMethod_;
  /**
   * <code>int32 render_method = 9;</code>
   * @return The renderMethod.
   */
  @Override
  public int getRenderMethod() {
    return renderMethod_;
  }

  /**
   * Caches the result of isInitialized: -1 means not yet checked, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the check always succeeds and is remembered as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order and leaves out any field equal to its default,
   * so the default instance serializes to zero bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // UNKOWN's number is 0, so only a platform other than 0 is written.
    if (platformId_ != Platform.UNKOWN.getNumber()) {
      output.writeEnum(1, platformId_);
    }
    // Calling getAppIdBytes here also caches the encoded form, so writeString can emit the
    // ByteString without encoding the text again.
    if (!getAppIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, appId_);
    }
    if (!getSlotIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, slotId_);
    }
    if (!getKeywords1Bytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, keywords1_);
    }
    if (!getKeywords2Bytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 5, keywords2_);
    }
    if (!getKeywords3Bytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, keywords3_);
    }
    // Numeric fields follow the same rule: 0 or 0L produces no bytes at all.
    if (timeout_ != 0) {
      output.writeInt32(7, timeout_);
    }
    if (bidPrice_ != 0L) {
      output.writeInt64(8, bidPrice_);
    }
    if (renderMethod_ != 0) {
      output.writeInt32(9, renderMethod_);
    }
  }

  /**
   * Must apply exactly the same skip conditions as writeTo; otherwise the size reported before
   * writing would not match the bytes produced.
   */
  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, meaning not yet computed. Because the message cannot change, the
    // first result is reused by every later call.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (platformId_ != Platform.UNKOWN.getNumber()) {
      // Each entry counts the tag plus the value; for example platform 2 needs one tag byte and
      // one varint byte, adding 2.
      size += CodedOutputStream
          .computeEnumSize(1, platformId_);
    }
    if (!getAppIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, appId_);
    }
    if (!getSlotIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, slotId_);
    }
    if (!getKeywords1Bytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, keywords1_);
    }
    if (!getKeywords2Bytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(5, keywords2_);
    }
    if (!getKeywords3Bytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, keywords3_);
    }
    if (timeout_ != 0) {
      size += CodedOutputStream
          .computeInt32Size(7, timeout_);
    }
    if (bidPrice_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(8, bidPrice_);
    }
    if (renderMethod_ != 0) {
      size += CodedOutputStream
          .computeInt32Size(9, renderMethod_);
    }
    memoizedSize = size;
    return size;
  }

  /**
   * Compares field by field, using the decoded String of each text field, so one message holding a
   * String and another holding the equal ByteString still compare equal.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SdkConfig)) {
      // A different message type falls back to the inherited comparison instead of simply
      // returning false.
      return super.equals(obj);
    }
    SdkConfig other = (SdkConfig) obj;

    // Compares raw numbers, so two messages with different unrecognized platform numbers are not
    // equal even though both report UNRECOGNIZED.
    if (platformId_ != other.platformId_) return false;
    if (!getAppId()
        .equals(other.getAppId())) return false;
    if (!getSlotId()
        .equals(other.getSlotId())) return false;
    if (!getKeywords1()
        .equals(other.getKeywords1())) return false;
    if (!getKeywords2()
        .equals(other.getKeywords2())) return false;
    if (!getKeywords3()
        .equals(other.getKeywords3())) return false;
    if (getTimeout()
        != other.getTimeout()) return false;
    if (getBidPrice()
        != other.getBidPrice()) return false;
    if (getRenderMethod()
        != other.getRenderMethod()) return false;
    return true;
  }

  /**
   * Mixes the descriptor, each field number and each field value so that equal messages, as
   * defined by equals, produce equal hashes.
   */
  @Override
  public int hashCode() {
    // 0 means not yet computed. If a hash happens to come out as 0 it is simply recomputed on each
    // call, giving the same value.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Including the descriptor keeps messages of different types with the same field values from
    // sharing a hash.
    hash = (19 * hash) + getDescriptorForType().hashCode();
    hash = (37 * hash) + PLATFORM_ID_FIELD_NUMBER;
    hash = (53 * hash) + platformId_;
    hash = (37 * hash) + APP_ID_FIELD_NUMBER;
    hash = (53 * hash) + getAppId().hashCode();
    hash = (37 * hash) + SLOT_ID_FIELD_NUMBER;
    hash = (53 * hash) + getSlotId().hashCode();
    hash = (37 * hash) + KEYWORDS1_FIELD_NUMBER;
    hash = (53 * hash) + getKeywords1().hashCode();
    hash = (37 * hash) + KEYWORDS2_FIELD_NUMBER;
    hash = (53 * hash) + getKeywords2().hashCode();
    hash = (37 * hash) + KEYWORDS3_FIELD_NUMBER;
    hash = (53 * hash) + getKeywords3().hashCode();
    hash = (37 * hash) + TIMEOUT_FIELD_NUMBER;
    hash = (53 * hash) + getTimeout();
    hash = (37 * hash) + BID_PRICE_FIELD_NUMBER;
    // Internal.hashLong folds the 64-bit price into an int so that both halves affect the hash.
    hash = (53 * hash) + Internal.hashLong(
        getBidPrice());
    hash = (37 * hash) + RENDER_METHOD_FIELD_NUMBER;
    hash = (53 * hash) + getRenderMethod();
    // Uses the inherited unknownFields, which parsing never fills here, so this term is the same
    // for every instance.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER, which runs the stream constructor and then
   * checks isInitialized; with no required fields that check always passes.
   */
  public static SdkConfig parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SdkConfig parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SdkConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SdkConfig parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException so that genuine I/O errors reach the caller
   * as IOException rather than being wrapped.
   */
  public static SdkConfig parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SdkConfig parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * follow one another on a single stream.
   */
  public static SdkConfig parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static SdkConfig parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SdkConfig parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SdkConfig parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starting from DEFAULT_INSTANCE gives a builder with every field at its default.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SdkConfig prototype) {
    // Copies only the prototype's non-default fields; because the starting builder is empty, the
    // result matches the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh Builder is returned directly without a
    // merge pass.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified through onChanged when this builder is edited while nested inside
    // another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.solnotec.pb.api.SdkConfig}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.solnotec.pb.api.SdkConfig)
      SdkConfigOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
      // Builder shares the message's descriptor and field layout; it holds its own copies of the
      // nine fields until buildPartial hands them to a message.
      return mediationConfigProto.internal_static_mediation_SdkConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds reflective access to Builder instead of the message class so that setField and
      // similar calls reach the builder's fields.
      return mediationConfigProto.internal_static_mediation_SdkConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SdkConfig.class, Builder.class);
    }

    // Construct using SdkConfig.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (SdkConfig.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The superclass clears its own state first, then each field is reset to the same defaults
      // the message's no-arg constructor uses.
      super.clear();
      platformId_ = 0;

      appId_ = "";

      slotId_ = "";

      keywords1_ = "";

      keywords2_ = "";

      keywords3_ = "";

      timeout_ = 0;

      bidPrice_ = 0L;

      renderMethod_ = 0;

      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return mediationConfigProto.internal_static_mediation_SdkConfig_descriptor;
    }

    @Override
    public SdkConfig getDefaultInstanceForType() {
      return SdkConfig.getDefaultInstance();
    }

    @Override
    public SdkConfig build() {
      // isInitialized always returns true here, so build never throws and behaves the same as
      // buildPartial.
      SdkConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SdkConfig buildPartial() {
      // Copies field values into the new message, including the String-or-ByteString objects as
      // they stand. The builder can keep being edited afterwards without changing the message it
      // produced.
      SdkConfig result = new SdkConfig(this);
      result.platformId_ = platformId_;
      result.appId_ = appId_;
      result.slotId_ = slotId_;
      result.keywords1_ = keywords1_;
      result.keywords2_ = keywords2_;
      result.keywords3_ = keywords3_;
      result.timeout_ = timeout_;
      result.bidPrice_ = bidPrice_;
      result.renderMethod_ = renderMethod_;
      // Tells the superclass a build happened, so later edits notify any parent again.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Uses the fast field-by-field copy for the same type, and otherwise falls back to the
      // superclass's descriptor-driven merge.
      if (other instanceof SdkConfig) {
        return mergeFrom((SdkConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SdkConfig other) {
      // Merging the default instance could change nothing, so it returns early without marking the
      // builder changed.
      if (other == SdkConfig.getDefaultInstance()) return this;
      // Only non-default values overwrite. For example, with timeout 500 here and 0 in other, the
      // result keeps 500, so a merge can never reset a field to its default.
      if (other.platformId_ != 0) {
        setPlatformIdValue(other.getPlatformIdValue());
      }
      if (!other.getAppId().isEmpty()) {
        // Takes other's stored object as is, String or ByteString, without converting it; the
        // getters here convert it when needed.
        appId_ = other.appId_;
        onChanged();
      }
      if (!other.getSlotId().isEmpty()) {
        slotId_ = other.slotId_;
        onChanged();
      }
      if (!other.getKeywords1().isEmpty()) {
        keywords1_ = other.keywords1_;
        onChanged();
      }
      if (!other.getKeywords2().isEmpty()) {
        keywords2_ = other.keywords2_;
        onChanged();
      }
      if (!other.getKeywords3().isEmpty()) {
        keywords3_ = other.keywords3_;
        onChanged();
      }
      if (other.getTimeout() != 0) {
        setTimeout(other.getTimeout());
      }
      if (other.getBidPrice() != 0L) {
        setBidPrice(other.getBidPrice());
      }
      if (other.getRenderMethod() != 0) {
        setRenderMethod(other.getRenderMethod());
      }
      // Notifies listeners even when only default values were seen.
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // There are no required fields to check, so a builder can always be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      SdkConfig parsedMessage = null;
      try {
        // Parses into a separate message first and then merges it, so fields read from the stream
        // follow the same non-default rule as mergeFrom(SdkConfig).
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partly read message is recovered from the exception and its fields merged
        // before the error is rethrown as an IOException where one caused it.
        parsedMessage = (SdkConfig) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Runs on both paths; it is null only when no message object could be produced at all.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Raw wire number for the platform, 0 by default; any int is accepted.
     */
    private int platformId_ = 0;
    /**
     * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
     * @return The enum numeric value on the wire for platformId.
     */
    @Override public int getPlatformIdValue() {
      return platformId_;
    }
    /**
     * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
     * @param value The enum numeric value on the wire for platformId to set.
     * @return This builder for chaining.
     */
    public Builder setPlatformIdValue(int value) {
      
      // No range check: a number with no Platform constant is stored and written unchanged, and
      // reads back as UNRECOGNIZED through getPlatformId.
      platformId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
     * @return The platformId.
     */
    @Override
    public Platform getPlatformId() {
      // Same mapping as the message's getPlatformId: numbers without a constant come back as
      // UNRECOGNIZED.
      @SuppressWarnings("deprecation")
      Platform result = Platform.valueOf(platformId_);
      return result == null ? Platform.UNRECOGNIZED : result;
    }
    /**
     * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
     * @param value The platformId to set.
     * @return This builder for chaining.
     */
    public Builder setPlatformId(Platform value) {
      // Null is rejected explicitly; passing UNRECOGNIZED fails as well, because its getNumber
      // throws IllegalArgumentException.
      if (value == null) {
        throw new NullPointerException();
      }
      
      platformId_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearPlatformId() {
      
      // 0 is the number of UNKOWN, the default that writeTo leaves out.
      platformId_ = 0;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a ByteString like the message's field, but is not volatile because a
     * builder is meant to be used by one thread.
     */
    private Object appId_ = "";
    /**
     * <code>string app_id = 2;</code>
     * @return The appId.
     */
    @Override
    public String getAppId() {
      // Decodes cached bytes once and keeps the String, so later reads avoid decoding again.
      Object ref = appId_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        appId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string app_id = 2;</code>
     * @return The bytes for appId.
     */
    @Override
    public ByteString
    getAppIdBytes() {
      // Encodes and caches the UTF-8 bytes, replacing the String in the field.
      Object ref = appId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        appId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string app_id = 2;</code>
     * @param value The appId to set.
     * @return This builder for chaining.
     */
    public Builder setAppId(
        String value) {
      // Null is rejected because the field must always hold a String or ByteString for the
      // getters' casts to succeed.
      if (value == null) {
    throw new NullPointerException();
  }
  
      appId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string app_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppId() {
      
      // Resets to the default instance's value, which is the empty string that writeTo skips.
      appId_ = getDefaultInstance().getAppId();
      onChanged();
      return this;
    }
    /**
     * <code>string app_id = 2;</code>
     * @param value The bytes for appId to set.
     * @return This builder for chaining.
     */
    public Builder setAppIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected with IllegalArgumentException before being stored,
  // keeping the field decodable by getAppId.
  checkByteStringIsUtf8(value);
      
      appId_ = value;
      onChanged();
      return this;
    }

    /**
     * Same String-or-bytes storage as appId_, for the slot identifier.
     */
    private Object slotId_ = "";
    /**
     * <code>string slot_id = 3;</code>
     * @return The slotId.
     */
    @Override
    public String getSlotId() {
      // Decodes cached bytes once, as getAppId does.
      Object ref = slotId_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        slotId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string slot_id = 3;</code>
     * @return The bytes for slotId.
     */
    @Override
    public ByteString
    getSlotIdBytes() {
      // Encodes and caches bytes, as getAppIdBytes does.
      Object ref = slotId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        slotId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string slot_id = 3;</code>
     * @param value The slotId to set.
     * @return This builder for chaining.
     */
    public Builder setSlotId(
        String value) {
      // Null is rejected for the same reason as in setAppId.
      if (value == null) {
    throw new NullPointerException();
  }
  
      slotId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string slot_id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearSlotId() {
      
      // Restores the empty default, which is left out of the serialized form.
      slotId_ = getDefaultInstance().getSlotId();
      onChanged();
      return this;
    }
    /**
     * <code>string slot_id = 3;</code>
     * @param value The bytes for slotId to set.
     * @return This builder for chaining.
     */
    public Builder setSlotIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects invalid UTF-8 before storing, as setAppIdBytes does.
  checkByteStringIsUtf8(value);
      
      slotId_ = value;
      onChanged();
      return this;
    }

    /**
     * First keyword field, stored like the identifiers.
     */
    private Object keywords1_ = "";
    /**
     * <code>string keywords1 = 4;</code>
     * @return The keywords1.
     */
    @Override
    public String getKeywords1() {
      // Decodes and caches the text of field 4.
      Object ref = keywords1_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        keywords1_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string keywords1 = 4;</code>
     * @return The bytes for keywords1.
     */
    @Override
    public ByteString
    getKeywords1Bytes() {
      // Encodes and caches the bytes of field 4.
      Object ref = keywords1_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        keywords1_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string keywords1 = 4;</code>
     * @param value The keywords1 to set.
     * @return This builder for chaining.
     */
    public Builder setKeywords1(
        String value) {
      // Null would break the getters' casts, so it is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      keywords1_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string keywords1 = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearKeywords1() {
      
      // Back to the empty default.
      keywords1_ = getDefaultInstance().getKeywords1();
      onChanged();
      return this;
    }
    /**
     * <code>string keywords1 = 4;</code>
     * @param value The bytes for keywords1 to set.
     * @return This builder for chaining.
     */
    public Builder setKeywords1Bytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 may be stored in field 4.
  checkByteStringIsUtf8(value);
      
      keywords1_ = value;
      onChanged();
      return this;
    }

    /**
     * Second keyword field, stored like the identifiers.
     */
    private Object keywords2_ = "";
    /**
     * <code>string keywords2 = 5;</code>
     * @return The keywords2.
     */
    @Override
    public String getKeywords2() {
      // Decodes and caches the text of field 5.
      Object ref = keywords2_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        keywords2_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string keywords2 = 5;</code>
     * @return The bytes for keywords2.
     */
    @Override
    public ByteString
    getKeywords2Bytes() {
      // Encodes and caches the bytes of field 5.
      Object ref = keywords2_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        keywords2_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string keywords2 = 5;</code>
     * @param value The keywords2 to set.
     * @return This builder for chaining.
     */
    public Builder setKeywords2(
        String value) {
      // Null would break the getters' casts, so it is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      keywords2_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string keywords2 = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearKeywords2() {
      
      // Back to the empty default.
      keywords2_ = getDefaultInstance().getKeywords2();
      onChanged();
      return this;
    }
    /**
     * <code>string keywords2 = 5;</code>
     * @param value The bytes for keywords2 to set.
     * @return This builder for chaining.
     */
    public Builder setKeywords2Bytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 may be stored in field 5.
  checkByteStringIsUtf8(value);
      
      keywords2_ = value;
      onChanged();
      return this;
    }

    /**
     * Third keyword field, stored like the identifiers.
     */
    private Object keywords3_ = "";
    /**
     * <code>string keywords3 = 6;</code>
     * @return The keywords3.
     */
    @Override
    public String getKeywords3() {
      // Decodes and caches the text of field 6.
      Object ref = keywords3_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        keywords3_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string keywords3 = 6;</code>
     * @return The bytes for keywords3.
     */
    @Override
    public ByteString
    getKeywords3Bytes() {
      // Encodes and caches the bytes of field 6.
      Object ref = keywords3_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        keywords3_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string keywords3 = 6;</code>
     * @param value The keywords3 to set.
     * @return This builder for chaining.
     */
    public Builder setKeywords3(
        String value) {
      // Null would break the getters' casts, so it is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      keywords3_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string keywords3 = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearKeywords3() {
      
      // Back to the empty default.
      keywords3_ = getDefaultInstance().getKeywords3();
      onChanged();
      return this;
    }
    /**
     * <code>string keywords3 = 6;</code>
     * @param value The bytes for keywords3 to set.
     * @return This builder for chaining.
     */
    public Builder setKeywords3Bytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 may be stored in field 6.
  checkByteStringIsUtf8(value);
      
      keywords3_ = value;
      onChanged();
      return this;
    }

    /**
     * Starts at 0, the default that mergeFrom ignores and writeTo leaves out.
     */
    private int timeout_ ;
    /**
     * <code>int32 timeout = 7;</code>
     * @return The timeout.
     */
    @Override
    public int getTimeout() {
      return timeout_;
    }
    /**
     * <code>int32 timeout = 7;</code>
     * @param value The timeout to set.
     * @return This builder for chaining.
     */
    public Builder setTimeout(int value) {
      
      // Any int is accepted, including negatives; setting 0 makes the field indistinguishable from
      // unset.
      timeout_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 timeout = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimeout() {
      
      timeout_ = 0;
      onChanged();
      return this;
    }

    /**
     * Starts at 0L; like timeout_, a zero is treated as unset by merge and serialization.
     */
    private long bidPrice_ ;
    /**
     * <code>int64 bid_price = 8;</code>
     * @return The bidPrice.
     */
    @Override
    public long getBidPrice() {
      return bidPrice_;
    }
    /**
     * <code>int64 bid_price = 8;</code>
     * @param value The bidPrice to set.
     * @return This builder for chaining.
     */
    public Builder setBidPrice(long value) {
      
      // Accepts the full long range without checks.
      bidPrice_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 bid_price = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearBidPrice() {
      
      bidPrice_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Starts at 0 and is copied into the message unchanged by buildPartial.
     */
    private int renderMethod_ ;
    /**
     * <code>int32 render_method = 9;</code>
     * @return The renderMethod.
     */
    @Override
    public int getRenderMethod() {
      return renderMethod_;
    }
    /**
     * <code>int32 render_method = 9;</code>
     * @param value The renderMethod to set.
     * @return This builder for chaining.
     */
    public Builder setRenderMethod(int value) {
      
      // Accepts any int; there is no enum mapping for this field.
      renderMethod_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 render_method = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearRenderMethod() {
      
      renderMethod_ = 0;
      onChanged();
      return this;
    }
    /**
     * Returns the builder without storing the given set, so unknown fields never reach a built
     * message.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Likewise discards the set, so merging unknown fields has no effect.
      return this;
    }


    // @@protoc_insertion_point(builder_scope:com.solnotec.pb.api.SdkConfig)
  }

  // @@protoc_insertion_point(class_scope:com.solnotec.pb.api.SdkConfig)
  private static final SdkConfig DEFAULT_INSTANCE;
  static {
    // Built once at class load with all defaults. newBuilder, the getDefaultInstance calls and
    // mergeFrom's early return all compare against or start from this single object.
    DEFAULT_INSTANCE = new SdkConfig();
  }

  /**
   * The same instance is returned every time, so identity checks against it are meaningful.
   */
  public static SdkConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Shared, stateless parser: each parse builds a new message through the stream constructor, so
   * one instance serves all callers.
   */
  private static final Parser<SdkConfig>
      PARSER = new AbstractParser<SdkConfig>() {
    @Override
    public SdkConfig parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // The constructor does all the reading; a failure surfaces as InvalidProtocolBufferException
      // carrying the partial message.
      return new SdkConfig(input, extensionRegistry);
    }
  };

  /**
   * Exposes PARSER to code that only holds the class rather than an instance.
   */
  public static Parser<SdkConfig> parser() {
    return PARSER;
  }

  @Override
  public Parser<SdkConfig> getParserForType() {
    return PARSER;
  }

  @Override
  public SdkConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
