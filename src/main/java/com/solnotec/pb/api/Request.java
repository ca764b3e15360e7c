/*
 * Protobuf message mediation.Request: an App block, a Device block, an SDK version and a
 * timestamp, with nested App, Size and Device message classes. Each class follows one scheme: a
 * private constructor parses tagged fields from a CodedInputStream, writeTo and getSerializedSize
 * emit only fields that differ from their default, and a Builder collects values until
 * buildPartial copies them into a new instance. Device embeds a Size for the screen and a
 * DeviceId. Unset message fields stay null inside, and their getters return the shared default
 * instance instead.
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
 * Protobuf type {@code mediation.Request}
 */
public final class Request extends GeneratedMessageV3 {
  private static final long serialVersionUID = 0L;

  /**
   * Used by buildPartial; the builder fills the fields in right after this call.
   */
  private Request(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Only the strings need explicit empty defaults; app_ and device_ stay null to mark them as
   * absent.
   */
  private Request() {
    sdkVersion_ = "";
    timestamp_ = "";
  }

  private Request(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-arg constructor first so fields missing from the input keep their defaults.
    this();
    try {
      boolean done = false;
      while (!done) {
        // A 0 from readTag marks the end of input and turns into loop exit in case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0: done = true; break;
          // Tag 10 is field 1, length-delimited, parsed with App.parser; a second occurrence
          // replaces the earlier App instead of merging into it.
          case 10: app_ = input.readMessage(App.parser(), extensionRegistry); break;
          // Tag 18 is field 2; the nested Device in turn parses its own Size and DeviceId
          // children.
          case 18: device_ = input.readMessage(Device.parser(), extensionRegistry); break;
          case 26: sdkVersion_ = input.readStringRequireUtf8(); break;
          // The timestamp travels as a UTF-8 string rather than a number, so whatever text the
          // sender chose is kept as is.
          case 34: timestamp_ = input.readStringRequireUtf8(); break;
          // Unknown tags are skipped, so input with extra fields still parses the known ones.
          default: if (!input.skipField(tag)) done = true; break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Fields read before the error stay visible through the exception's unfinished message.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }

  /**
   * Static descriptor for reflection, taken from the mediationConfigProto holder.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return mediationConfigProto.internal_static_mediation_Request_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return mediationConfigProto.internal_static_mediation_Request_fieldAccessorTable
        .ensureFieldAccessorsInitialized(Request.class, Builder.class);
  }

  public static final int APP_FIELD_NUMBER = 1;
  private App app_;
  /**
   * Returns App.getDefaultInstance when unset, so callers never get null and cannot tell an unset
   * App from an explicitly empty one through this getter.
   */
  public App getApp() { return app_ == null ? App.getDefaultInstance() : app_; }
  public static final int DEVICE_FIELD_NUMBER = 2;
  private Device device_;
  /**
   * Same rule for Device: an unset one reads as the default instance.
   */
  public Device getDevice() { return device_ == null ? Device.getDefaultInstance() : device_; }
  public static final int SDK_VERSION_FIELD_NUMBER = 3;
  private String sdkVersion_;
  public String getSdkVersion() { return sdkVersion_; }
  public static final int TIMESTAMP_FIELD_NUMBER = 4;
  private String timestamp_;
  public String getTimestamp() { return timestamp_; }

  @Override
  public final boolean isInitialized() {
    // Nothing in this schema is required, so this is constantly true.
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Presence of a message field is decided by null, not by content: an App set to the default
    // instance is still written as tag 10 with length 0, two bytes.
    if (app_ != null) output.writeMessage(1, getApp());
    if (device_ != null) output.writeMessage(2, getDevice());
    // Empty strings are the default and are left out of the output.
    if (!sdkVersion_.isEmpty()) GeneratedMessageV3.writeString(output, 3, sdkVersion_);
    if (!timestamp_.isEmpty()) GeneratedMessageV3.writeString(output, 4, timestamp_);
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first call; memoizedSize holds -1 until then.
    int size = memoizedSize;
    if (size != -1) return size;
    size = 0;
    // computeMessageSize counts the tag, the length prefix and the nested size, so an App of 20
    // bytes adds 1 + 1 + 20 = 22.
    if (app_ != null) size += CodedOutputStream.computeMessageSize(1, getApp());
    if (device_ != null) size += CodedOutputStream.computeMessageSize(2, getDevice());
    // Example: sdkVersion "1.2.0" adds 1 tag byte, 1 length byte and 5 bytes of text, 7 in all.
    if (!sdkVersion_.isEmpty()) size += GeneratedMessageV3.computeStringSize(3, sdkVersion_);
    if (!timestamp_.isEmpty()) size += GeneratedMessageV3.computeStringSize(4, timestamp_);
    // Stored only once the full sum is known, so a concurrent reader sees either -1 or the final
    // value.
    memoizedSize = size;
    return size;
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // A new builder comes from the default instance, which toBuilder maps to an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public Builder toBuilder() {
    // A non-default message seeds the builder with every set field through mergeFrom.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // Parent-aware builder, used when this message is edited inside an enclosing builder.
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
      return mediationConfigProto.internal_static_mediation_Request_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Request.class, Builder.class);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return mediationConfigProto.internal_static_mediation_Request_descriptor;
    }

    @Override
    public Request getDefaultInstanceForType() {
      return Request.getDefaultInstance();
    }

    @Override
    public Request build() {
      // buildPartial does the copy; the check afterwards always passes because isInitialized
      // returns true.
      Request result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Request buildPartial() {
      // Nested App and Device instances are shared by reference with the new Request; neither
      // exposes setters, so sharing lets neither side change the other.
      Request result = new Request(this);
      result.app_ = app_;
      result.device_ = device_;
      result.sdkVersion_ = sdkVersion_;
      result.timestamp_ = timestamp_;
      onBuilt();
      return result;
    }

    public Builder mergeFrom(Request other) {
      // Merging the default Request is a no-op and returns before onChanged.
      if (other == Request.getDefaultInstance()) return this;
      // Message fields are replaced whole, not merged field by field: merging an App that has only
      // appId set discards a packageName this builder held.
      if (other.app_ != null) app_ = other.app_;
      if (other.device_ != null) device_ = other.device_;
      // Strings follow proto3 merge rules: non-empty values win and empty ones leave the builder's
      // value, so merging a timestamp of "" keeps the existing one.
      if (!other.sdkVersion_.isEmpty()) sdkVersion_ = other.sdkVersion_;
      if (!other.timestamp_.isEmpty()) timestamp_ = other.timestamp_;
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    private App app_;
    /**
     * Null throws NullPointerException; once set, app_ stays non-null and writeTo emits it every
     * time.
     */
    public Builder setApp(App value) { app_ = Objects.requireNonNull(value); onChanged(); return this; }
    private Device device_;
    public Builder setDevice(Device value) { device_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String sdkVersion_ = "";
    /**
     * Passing "" resets the version to the default, which writeTo then omits.
     */
    public Builder setSdkVersion(String value) { sdkVersion_ = Objects.requireNonNull(value); onChanged(); return this; }
    private String timestamp_ = "";
    public Builder setTimestamp(String value) { timestamp_ = Objects.requireNonNull(value); onChanged(); return this; }
    // @@protoc_insertion_point(builder_scope:mediation.Request)
  }

  /**
   * Protobuf type {@code mediation.Request.App}
   */
  public static final class App extends GeneratedMessageV3 {
    private static final long serialVersionUID = 0L;

    private App(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * All three App fields are strings, so each starts empty and stays out of the output until
     * set.
     */
    private App() {
      appId_ = "";
      packageName_ = "";
      version_ = "";
    }

    private App(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: done = true; break;
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, each read as strict UTF-8.
            case 10: appId_ = input.readStringRequireUtf8(); break;
            case 18: packageName_ = input.readStringRequireUtf8(); break;
            case 26: version_ = input.readStringRequireUtf8(); break;
            // Any other tag is skipped; an end-group tag makes skipField return false and ends
            // parsing.
            default: if (!input.skipField(tag)) done = true; break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wrapped so callers handle one exception type for both malformed bytes and stream
        // failures.
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return mediationConfigProto.internal_static_mediation_Request_App_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Request_App_fieldAccessorTable
          .ensureFieldAccessorsInitialized(App.class, Builder.class);
    }

    public static final int APP_ID_FIELD_NUMBER = 1;
    private String appId_;
    public String getAppId() { return appId_; }
    public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
    private String packageName_;
    public String getPackageName() { return packageName_; }
    public static final int VERSION_FIELD_NUMBER = 3;
    private String version_;
    public String getVersion() { return version_; }

    @Override
    public final boolean isInitialized() {
      // App has no required fields, so it is always initialized.
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Written in field-number order, so two equal App messages produce identical bytes.
      if (!appId_.isEmpty()) GeneratedMessageV3.writeString(output, 1, appId_);
      if (!packageName_.isEmpty()) GeneratedMessageV3.writeString(output, 2, packageName_);
      if (!version_.isEmpty()) GeneratedMessageV3.writeString(output, 3, version_);
    }

    @Override
    public int getSerializedSize() {
      // Uses the memoized size when present; the first call sums each non-empty string's tag,
      // length and bytes.
      int size = memoizedSize;
      if (size != -1) return size;
      size = 0;
      // For appId "app1": 1 tag byte + 1 length byte + 4 bytes = 6.
      if (!appId_.isEmpty()) size += GeneratedMessageV3.computeStringSize(1, appId_);
      if (!packageName_.isEmpty()) size += GeneratedMessageV3.computeStringSize(2, packageName_);
      if (!version_.isEmpty()) size += GeneratedMessageV3.computeStringSize(3, version_);
      memoizedSize = size;
      return size;
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
      // A default App yields a blank builder directly; any other is copied in through mergeFrom.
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
        return mediationConfigProto.internal_static_mediation_Request_App_fieldAccessorTable
            .ensureFieldAccessorsInitialized(App.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return mediationConfigProto.internal_static_mediation_Request_App_descriptor;
      }

      @Override
      public App getDefaultInstanceForType() {
        return App.getDefaultInstance();
      }

      @Override
      public App build() {
        App result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public App buildPartial() {
        // Later setter calls on this builder leave the returned App unchanged, since only
        // immutable strings are handed over.
        App result = new App(this);
        result.appId_ = appId_;
        result.packageName_ = packageName_;
        result.version_ = version_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(App other) {
        // The identity check against the shared default instance cuts short the common empty
        // merge.
        if (other == App.getDefaultInstance()) return this;
        // Example: a builder holding packageName "p" merged with other holding appId "a" and an
        // empty packageName ends with appId "a" and packageName "p".
        if (!other.appId_.isEmpty()) appId_ = other.appId_;
        if (!other.packageName_.isEmpty()) packageName_ = other.packageName_;
        if (!other.version_.isEmpty()) version_ = other.version_;
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private String appId_ = "";
      /**
       * Rejects null with NullPointerException; the empty string is the way to unset a field.
       */
      public Builder setAppId(String value) { appId_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String packageName_ = "";
      public Builder setPackageName(String value) { packageName_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String version_ = "";
      public Builder setVersion(String value) { version_ = Objects.requireNonNull(value); onChanged(); return this; }
      // @@protoc_insertion_point(builder_scope:mediation.Request.App)
    }

    // @@protoc_insertion_point(class_scope:mediation.Request.App)
    private static final App DEFAULT_INSTANCE = new App();

    /**
     * Returned by Request.getApp when no App was set.
     */
    public static App getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single stateless parser; each call builds a new App with the stream constructor.
     */
    private static final Parser<App> PARSER = new AbstractParser<App>() {
      @Override
      public App parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new App(input, extensionRegistry);
      }
    };

    /**
     * Request's parsing constructor passes this to readMessage for field 1.
     */
    public static Parser<App> parser() {
      return PARSER;
    }

    @Override
    public Parser<App> getParserForType() {
      return PARSER;
    }

    @Override
    public App getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }
  /**
   * Protobuf type {@code mediation.Request.Size}
   */
  public static final class Size extends GeneratedMessageV3 {
    private static final long serialVersionUID = 0L;

    private Size(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Ints default to 0 without assignment, so this constructor has nothing to set.
     */
    private Size() {
    }

    private Size(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: done = true; break;
            // Tag 8 is field 1 with wire type 0, a varint, and tag 16 is field 2; readInt32 keeps
            // the sign, so negative sizes survive a round trip.
            case 8: width_ = input.readInt32(); break;
            case 16: height_ = input.readInt32(); break;
            default: if (!input.skipField(tag)) done = true; break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return mediationConfigProto.internal_static_mediation_Request_Size_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Request_Size_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Size.class, Builder.class);
    }

    public static final int WIDTH_FIELD_NUMBER = 1;
    private int width_;
    public int getWidth() { return width_; }
    public static final int HEIGHT_FIELD_NUMBER = 2;
    private int height_;
    public int getHeight() { return height_; }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Zero is the default and is never written, so a width of 0 and an unset width look the same
      // to a reader.
      if (width_ != 0) output.writeInt32(1, width_);
      if (height_ != 0) output.writeInt32(2, height_);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
      size = 0;
      // A width of 1080 needs 2 varint bytes plus 1 tag byte, 3 in all; any negative value takes
      // 10 varint bytes plus the tag.
      if (width_ != 0) size += CodedOutputStream.computeInt32Size(1, width_);
      if (height_ != 0) size += CodedOutputStream.computeInt32Size(2, height_);
      memoizedSize = size;
      return size;
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
      // As in the other classes, the default instance gets a blank builder and any other is merged
      // into a new one.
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
        return mediationConfigProto.internal_static_mediation_Request_Size_fieldAccessorTable
            .ensureFieldAccessorsInitialized(Size.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return mediationConfigProto.internal_static_mediation_Request_Size_descriptor;
      }

      @Override
      public Size getDefaultInstanceForType() {
        return Size.getDefaultInstance();
      }

      @Override
      public Size build() {
        Size result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Size buildPartial() {
        // Copies width and height by value into a new Size.
        Size result = new Size(this);
        result.width_ = width_;
        result.height_ = height_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Size other) {
        // Skips the merge and onChanged when other is the default Size.
        if (other == Size.getDefaultInstance()) return this;
        // A zero in other never overwrites: merging width 0 into a builder holding 720 keeps 720.
        if (other.width_ != 0) width_ = other.width_;
        if (other.height_ != 0) height_ = other.height_;
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private int width_;
      /**
       * Int setters accept any value, 0 and negatives included, with no null check needed.
       */
      public Builder setWidth(int value) { width_ = value; onChanged(); return this; }
      private int height_;
      public Builder setHeight(int value) { height_ = value; onChanged(); return this; }
      // @@protoc_insertion_point(builder_scope:mediation.Request.Size)
    }

    // @@protoc_insertion_point(class_scope:mediation.Request.Size)
    private static final Size DEFAULT_INSTANCE = new Size();

    /**
     * Returned by Device.getScreenSize when no screen size was set.
     */
    public static Size getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Size> PARSER = new AbstractParser<Size>() {
      @Override
      public Size parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Size(input, extensionRegistry);
      }
    };

    /**
     * Device's parsing constructor reads field 10 through this parser.
     */
    public static Parser<Size> parser() {
      return PARSER;
    }

    @Override
    public Parser<Size> getParserForType() {
      return PARSER;
    }

    @Override
    public Size getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }
  /**
   * Protobuf type {@code mediation.Request.Device}
   */
  public static final class Device extends GeneratedMessageV3 {
    private static final long serialVersionUID = 0L;

    private Device(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * The eight string fields get empty defaults; the int and long fields start at 0, and
     * screenSize_ and did_ at null.
     */
    private Device() {
      osVersion_ = "";
      vendor_ = "";
      model_ = "";
      hwMachine_ = "";
      hwModel_ = "";
      language_ = "";
      deviceName_ = "";
      carrierCode_ = "";
    }

    private Device(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: done = true; break;
            // Tags 8 and 16 are fields 1 and 2 as varints; string fields use tags of the form
            // n*8+2, so language, field 8, is 66.
            case 8: deviceType_ = input.readInt32(); break;
            case 16: osType_ = input.readInt32(); break;
            case 26: osVersion_ = input.readStringRequireUtf8(); break;
            case 34: vendor_ = input.readStringRequireUtf8(); break;
            case 42: model_ = input.readStringRequireUtf8(); break;
            case 50: hwMachine_ = input.readStringRequireUtf8(); break;
            case 58: hwModel_ = input.readStringRequireUtf8(); break;
            case 66: language_ = input.readStringRequireUtf8(); break;
            // Tag 72 is field 9 with wire type 0.
            case 72: connType_ = input.readInt32(); break;
            // Tag 82 = 10*8+2: the screen Size arrives as a length-delimited nested message.
            case 82: screenSize_ = input.readMessage(Size.parser(), extensionRegistry); break;
            case 88: dpi_ = input.readInt32(); break;
            case 98: deviceName_ = input.readStringRequireUtf8(); break;
            case 104: orientation_ = input.readInt32(); break;
            case 112: carrierType_ = input.readInt32(); break;
            case 122: carrierCode_ = input.readStringRequireUtf8(); break;
            // From field 16 on, the tag no longer fits in 7 bits: 16*8 = 128 is encoded as two
            // varint bytes.
            case 128: cpuNum_ = input.readInt32(); break;
            // Tags 136 and 144 are fields 17 and 18 read as 64-bit varints, so capacities beyond
            // the int range fit.
            case 136: diskCapacity_ = input.readInt64(); break;
            case 144: memCapacity_ = input.readInt64(); break;
            case 152: batteryPower_ = input.readInt32(); break;
            // Tag 162 = 20*8+2: the nested DeviceId is parsed with its own parser, and a repeated
            // field 20 replaces the earlier one.
            case 162: did_ = input.readMessage(DeviceId.parser(), extensionRegistry); break;
            // Tag 168 is field 21, another 64-bit varint.
            case 168: startupTime_ = input.readInt64(); break;
            default: if (!input.skipField(tag)) done = true; break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return mediationConfigProto.internal_static_mediation_Request_Device_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Request_Device_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Device.class, Builder.class);
    }

    public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
    private int deviceType_;
    public int getDeviceType() { return deviceType_; }
    public static final int OS_TYPE_FIELD_NUMBER = 2;
    private int osType_;
    public int getOsType() { return osType_; }
    public static final int OS_VERSION_FIELD_NUMBER = 3;
    private String osVersion_;
    public String getOsVersion() { return osVersion_; }
    public static final int VENDOR_FIELD_NUMBER = 4;
    private String vendor_;
    public String getVendor() { return vendor_; }
    public static final int MODEL_FIELD_NUMBER = 5;
    private String model_;
    public String getModel() { return model_; }
    public static final int HW_MACHINE_FIELD_NUMBER = 6;
    private String hwMachine_;
    public String getHwMachine() { return hwMachine_; }
    public static final int HW_MODEL_FIELD_NUMBER = 7;
    private String hwModel_;
    public String getHwModel() { return hwModel_; }
    public static final int LANGUAGE_FIELD_NUMBER = 8;
    private String language_;
    public String getLanguage() { return language_; }
    public static final int CONN_TYPE_FIELD_NUMBER = 9;
    private int connType_;
    public int getConnType() { return connType_; }
    public static final int SCREEN_SIZE_FIELD_NUMBER = 10;
    private Size screenSize_;
    /**
     * Returns the default Size when no screen size was set, never null.
     */
    public Size getScreenSize() { return screenSize_ == null ? Size.getDefaultInstance() : screenSize_; }
    public static final int DPI_FIELD_NUMBER = 11;
    private int dpi_;
    public int getDpi() { return dpi_; }
    public static final int DEVICE_NAME_FIELD_NUMBER = 12;
    private String deviceName_;
    public String getDeviceName() { return deviceName_; }
    public static final int ORIENTATION_FIELD_NUMBER = 13;
    private int orientation_;
    public int getOrientation() { return orientation_; }
    public static final int CARRIER_TYPE_FIELD_NUMBER = 14;
    private int carrierType_;
    public int getCarrierType() { return carrierType_; }
    public static final int CARRIER_CODE_FIELD_NUMBER = 15;
    private String carrierCode_;
    public String getCarrierCode() { return carrierCode_; }
    public static final int CPU_NUM_FIELD_NUMBER = 16;
    private int cpuNum_;
    public int getCpuNum() { return cpuNum_; }
    public static final int DISK_CAPACITY_FIELD_NUMBER = 17;
    private long diskCapacity_;
    public long getDiskCapacity() { return diskCapacity_; }
    public static final int MEM_CAPACITY_FIELD_NUMBER = 18;
    private long memCapacity_;
    public long getMemCapacity() { return memCapacity_; }
    public static final int BATTERY_POWER_FIELD_NUMBER = 19;
    private int batteryPower_;
    public int getBatteryPower() { return batteryPower_; }
    public static final int DID_FIELD_NUMBER = 20;
    private DeviceId did_;
    /**
     * An unset did reads as DeviceId.getDefaultInstance, whose strings are all empty.
     */
    public DeviceId getDid() { return did_ == null ? DeviceId.getDefaultInstance() : did_; }
    public static final int STARTUP_TIME_FIELD_NUMBER = 21;
    private long startupTime_;
    public long getStartupTime() { return startupTime_; }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Each scalar is written only when it differs from 0 or "", so a battery level of exactly 0
      // is not sent and reads back as 0 anyway.
      if (deviceType_ != 0) output.writeInt32(1, deviceType_);
      if (osType_ != 0) output.writeInt32(2, osType_);
      if (!osVersion_.isEmpty()) GeneratedMessageV3.writeString(output, 3, osVersion_);
      if (!vendor_.isEmpty()) GeneratedMessageV3.writeString(output, 4, vendor_);
      if (!model_.isEmpty()) GeneratedMessageV3.writeString(output, 5, model_);
      if (!hwMachine_.isEmpty()) GeneratedMessageV3.writeString(output, 6, hwMachine_);
      if (!hwModel_.isEmpty()) GeneratedMessageV3.writeString(output, 7, hwModel_);
      if (!language_.isEmpty()) GeneratedMessageV3.writeString(output, 8, language_);
      if (connType_ != 0) output.writeInt32(9, connType_);
      // The screen size and did are written whenever they are set, even if their own fields all
      // hold defaults.
      if (screenSize_ != null) output.writeMessage(10, getScreenSize());
      if (dpi_ != 0) output.writeInt32(11, dpi_);
      if (!deviceName_.isEmpty()) GeneratedMessageV3.writeString(output, 12, deviceName_);
      if (orientation_ != 0) output.writeInt32(13, orientation_);
      if (carrierType_ != 0) output.writeInt32(14, carrierType_);
      if (!carrierCode_.isEmpty()) GeneratedMessageV3.writeString(output, 15, carrierCode_);
      // Field 16 and above cost a two-byte tag, so a cpuNum of 8 is written as three bytes.
      if (cpuNum_ != 0) output.writeInt32(16, cpuNum_);
      // 64-bit fields use writeInt64, and a value of 0L is skipped like the int zeros.
      if (diskCapacity_ != 0L) output.writeInt64(17, diskCapacity_);
      if (memCapacity_ != 0L) output.writeInt64(18, memCapacity_);
      if (batteryPower_ != 0) output.writeInt32(19, batteryPower_);
      if (did_ != null) output.writeMessage(20, getDid());
      if (startupTime_ != 0L) output.writeInt64(21, startupTime_);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
      size = 0;
      if (deviceType_ != 0) size += CodedOutputStream.computeInt32Size(1, deviceType_);
      if (osType_ != 0) size += CodedOutputStream.computeInt32Size(2, osType_);
      if (!osVersion_.isEmpty()) size += GeneratedMessageV3.computeStringSize(3, osVersion_);
      if (!vendor_.isEmpty()) size += GeneratedMessageV3.computeStringSize(4, vendor_);
      if (!model_.isEmpty()) size += GeneratedMessageV3.computeStringSize(5, model_);
      if (!hwMachine_.isEmpty()) size += GeneratedMessageV3.computeStringSize(6, hwMachine_);
      if (!hwModel_.isEmpty()) size += GeneratedMessageV3.computeStringSize(7, hwModel_);
      if (!language_.isEmpty()) size += GeneratedMessageV3.computeStringSize(8, language_);
      if (connType_ != 0) size += CodedOutputStream.computeInt32Size(9, connType_);
      // A nested message costs its tag, a varint length and its own getSerializedSize, which that
      // message memoizes separately.
      if (screenSize_ != null) size += CodedOutputStream.computeMessageSize(10, getScreenSize());
      if (dpi_ != 0) size += CodedOutputStream.computeInt32Size(11, dpi_);
      if (!deviceName_.isEmpty()) size += GeneratedMessageV3.computeStringSize(12, deviceName_);
      if (orientation_ != 0) size += CodedOutputStream.computeInt32Size(13, orientation_);
      if (carrierType_ != 0) size += CodedOutputStream.computeInt32Size(14, carrierType_);
      if (!carrierCode_.isEmpty()) size += GeneratedMessageV3.computeStringSize(15, carrierCode_);
      // Example: a cpuNum of 8 adds a 2-byte tag and 1 varint byte, 3 bytes.
      if (cpuNum_ != 0) size += CodedOutputStream.computeInt32Size(16, cpuNum_);
      // Example: a diskCapacity of 64000000000 needs 36 bits, so 6 varint bytes plus a 2-byte tag,
      // 8 bytes in all.
      if (diskCapacity_ != 0L) size += CodedOutputStream.computeInt64Size(17, diskCapacity_);
      if (memCapacity_ != 0L) size += CodedOutputStream.computeInt64Size(18, memCapacity_);
      if (batteryPower_ != 0) size += CodedOutputStream.computeInt32Size(19, batteryPower_);
      // did adds a 2-byte tag, since 20*8 = 160 exceeds 127, plus its length and its content.
      if (did_ != null) size += CodedOutputStream.computeMessageSize(20, getDid());
      if (startupTime_ != 0L) size += CodedOutputStream.computeInt64Size(21, startupTime_);
      memoizedSize = size;
      return size;
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
      // A non-default Device is copied into a fresh builder through mergeFrom.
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
        return mediationConfigProto.internal_static_mediation_Request_Device_fieldAccessorTable
            .ensureFieldAccessorsInitialized(Device.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return mediationConfigProto.internal_static_mediation_Request_Device_descriptor;
      }

      @Override
      public Device getDefaultInstanceForType() {
        return Device.getDefaultInstance();
      }

      @Override
      public Device build() {
        Device result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Device buildPartial() {
        // Copies all twenty-one fields; screenSize_ and did_ are shared by reference between
        // builder and result.
        Device result = new Device(this);
        result.deviceType_ = deviceType_;
        result.osType_ = osType_;
        result.osVersion_ = osVersion_;
        result.vendor_ = vendor_;
        result.model_ = model_;
        result.hwMachine_ = hwMachine_;
        result.hwModel_ = hwModel_;
        result.language_ = language_;
        result.connType_ = connType_;
        result.screenSize_ = screenSize_;
        result.dpi_ = dpi_;
        result.deviceName_ = deviceName_;
        result.orientation_ = orientation_;
        result.carrierType_ = carrierType_;
        result.carrierCode_ = carrierCode_;
        result.cpuNum_ = cpuNum_;
        result.diskCapacity_ = diskCapacity_;
        result.memCapacity_ = memCapacity_;
        result.batteryPower_ = batteryPower_;
        result.did_ = did_;
        result.startupTime_ = startupTime_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Device other) {
        // Merging the default Device returns at once without calling onChanged.
        if (other == Device.getDefaultInstance()) return this;
        // Only fields of other that differ from 0 or "" are taken, so a zero in other can never
        // reset a value here.
        if (other.deviceType_ != 0) deviceType_ = other.deviceType_;
        if (other.osType_ != 0) osType_ = other.osType_;
        if (!other.osVersion_.isEmpty()) osVersion_ = other.osVersion_;
        if (!other.vendor_.isEmpty()) vendor_ = other.vendor_;
        if (!other.model_.isEmpty()) model_ = other.model_;
        if (!other.hwMachine_.isEmpty()) hwMachine_ = other.hwMachine_;
        if (!other.hwModel_.isEmpty()) hwModel_ = other.hwModel_;
        if (!other.language_.isEmpty()) language_ = other.language_;
        if (other.connType_ != 0) connType_ = other.connType_;
        // screenSize and did are replaced whole when set in other, not merged field by field.
        if (other.screenSize_ != null) screenSize_ = other.screenSize_;
        if (other.dpi_ != 0) dpi_ = other.dpi_;
        if (!other.deviceName_.isEmpty()) deviceName_ = other.deviceName_;
        if (other.orientation_ != 0) orientation_ = other.orientation_;
        if (other.carrierType_ != 0) carrierType_ = other.carrierType_;
        if (!other.carrierCode_.isEmpty()) carrierCode_ = other.carrierCode_;
        if (other.cpuNum_ != 0) cpuNum_ = other.cpuNum_;
        if (other.diskCapacity_ != 0L) diskCapacity_ = other.diskCapacity_;
        if (other.memCapacity_ != 0L) memCapacity_ = other.memCapacity_;
        if (other.batteryPower_ != 0) batteryPower_ = other.batteryPower_;
        if (other.did_ != null) did_ = other.did_;
        if (other.startupTime_ != 0L) startupTime_ = other.startupTime_;
        // Marks this builder as changed, notifying any parent builder.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private int deviceType_;
      /**
       * Int and long setters take the value as is; 0 effectively unsets the field for
       * serialization.
       */
      public Builder setDeviceType(int value) { deviceType_ = value; onChanged(); return this; }
      private int osType_;
      public Builder setOsType(int value) { osType_ = value; onChanged(); return this; }
      private String osVersion_ = "";
      /**
       * String setters throw NullPointerException on null.
       */
      public Builder setOsVersion(String value) { osVersion_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String vendor_ = "";
      public Builder setVendor(String value) { vendor_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String model_ = "";
      public Builder setModel(String value) { model_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String hwMachine_ = "";
      public Builder setHwMachine(String value) { hwMachine_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String hwModel_ = "";
      public Builder setHwModel(String value) { hwModel_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String language_ = "";
      public Builder setLanguage(String value) { language_ = Objects.requireNonNull(value); onChanged(); return this; }
      private int connType_;
      public Builder setConnType(int value) { connType_ = value; onChanged(); return this; }
      private Size screenSize_;
      /**
       * Requires a non-null Size, typically the result of the Size builder's build.
       */
      public Builder setScreenSize(Size value) { screenSize_ = Objects.requireNonNull(value); onChanged(); return this; }
      private int dpi_;
      public Builder setDpi(int value) { dpi_ = value; onChanged(); return this; }
      private String deviceName_ = "";
      public Builder setDeviceName(String value) { deviceName_ = Objects.requireNonNull(value); onChanged(); return this; }
      private int orientation_;
      public Builder setOrientation(int value) { orientation_ = value; onChanged(); return this; }
      private int carrierType_;
      public Builder setCarrierType(int value) { carrierType_ = value; onChanged(); return this; }
      private String carrierCode_ = "";
      public Builder setCarrierCode(String value) { carrierCode_ = Objects.requireNonNull(value); onChanged(); return this; }
      private int cpuNum_;
      public Builder setCpuNum(int value) { cpuNum_ = value; onChanged(); return this; }
      private long diskCapacity_;
      public Builder setDiskCapacity(long value) { diskCapacity_ = value; onChanged(); return this; }
      private long memCapacity_;
      public Builder setMemCapacity(long value) { memCapacity_ = value; onChanged(); return this; }
      private int batteryPower_;
      public Builder setBatteryPower(int value) { batteryPower_ = value; onChanged(); return this; }
      private DeviceId did_;
      /**
       * Attaches a built DeviceId as field 20; null is rejected.
       */
      public Builder setDid(DeviceId value) { did_ = Objects.requireNonNull(value); onChanged(); return this; }
      private long startupTime_;
      public Builder setStartupTime(long value) { startupTime_ = value; onChanged(); return this; }
      // @@protoc_insertion_point(builder_scope:mediation.Request.Device)
    }

    // @@protoc_insertion_point(class_scope:mediation.Request.Device)
    private static final Device DEFAULT_INSTANCE = new Device();

    /**
     * Returned by Request.getDevice when no device was set.
     */
    public static Device getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless parser shared by all callers; Request reads field 2 through it.
     */
    private static final Parser<Device> PARSER = new AbstractParser<Device>() {
      @Override
      public Device parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Device(input, extensionRegistry);
      }
    };

    public static Parser<Device> parser() {
      return PARSER;
    }

    @Override
    public Parser<Device> getParserForType() {
      return PARSER;
    }

    @Override
    public Device getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }
  // @@protoc_insertion_point(class_scope:mediation.Request)
  private static final Request DEFAULT_INSTANCE = new Request();

  /**
   * Shared empty Request; newBuilder starts from it, and toBuilder and mergeFrom cut short when
   * handed it.
   */
  public static Request getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses a Request by running the tag-switch constructor on the given stream.
   */
  private static final Parser<Request> PARSER = new AbstractParser<Request>() {
    @Override
    public Request parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Request(input, extensionRegistry);
    }
  };

  /**
   * Returns the shared parser for reading a whole Request from bytes.
   */
  public static Parser<Request> parser() {
    return PARSER;
  }

  @Override
  public Parser<Request> getParserForType() {
    return PARSER;
  }

  @Override
  public Request getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
