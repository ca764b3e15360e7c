/*
 * Holds a mediation configuration reply as an immutable protocol buffer message, Response, with
 * three nested message types that form a tree: a Response carries a status, a list of Strategy
 * entries and one optional CollectModule, each Strategy carries two lists of SdkConfig, and a
 * CollectModule carries one optional Mode. Bytes come in through parseFrom or a parser(), whose
 * stream constructor reads tags field by field, and go out through writeTo, whose byte count
 * getSerializedSize caches. Each message type has a mutable Builder that gathers values through
 * setters, add methods and mergeFrom, then copies them into a fresh message in buildPartial. Zero
 * numbers, empty strings and unset sub-messages are never written, and getters for unset
 * sub-messages return that type's shared default instance.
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code mediation.Response}
 */
public final class Response extends GeneratedMessageV3 {
  private static final long serialVersionUID = 0L;

  /**
   * Called from Builder.buildPartial, which assigns every field itself right after this call; the
   * base constructor takes the builder only for its own bookkeeping.
   */
  private Response(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starts the list as an immutable empty list so getters never see null; this builds
   * DEFAULT_INSTANCE and is the first step of the parsing constructor.
   */
  private Response() {
    strategy_ = Collections.emptyList();
  }

  /**
   * Reads until tag 0 (end of input) or until skipField reports an end-group tag. Each tag is the
   * field number times 8 plus the wire type: 8 is field 1 as a varint, 18 is field 2
   * length-delimited (2*8+2), 26 is field 3 length-delimited (3*8+2). Every tag 18 appends one
   * Strategy, while a repeated tag 8 keeps the last value and a repeated tag 26 replaces the
   * earlier CollectModule. Any other field is skipped and not kept.
   */
  private Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Swaps the immutable empty list from this() for a growable one so case 18 can append; the
    // finally block freezes it again.
    strategy_ = new ArrayList<>();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0: done = true; break;
          case 8: status_ = input.readInt32(); break;
          case 18: strategy_.add(input.readMessage(Strategy.parser(), extensionRegistry)); break;
          case 26: collectModule_ = input.readMessage(CollectModule.parser(), extensionRegistry); break;
          default: if (!input.skipField(tag)) done = true; break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partly read message lets whoever catches the exception see the fields read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are rewrapped so callers only have to handle
      // InvalidProtocolBufferException from this constructor.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so both the finished message and a partial one
      // attached to an exception expose a read-only list.
      strategy_ = Collections.unmodifiableList(strategy_);
      makeExtensionsImmutable();
    }
  }

  /**
   * Returns the descriptor kept in mediationConfigProto, which describes the same three fields
   * this class reads and writes by number.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return mediationConfigProto.internal_static_mediation_Response_descriptor;
  }

  /**
   * Binds the reflective accessors in mediationConfigProto to this class and its Builder on first
   * use; the base class uses the table when fields are reached by descriptor instead of by getter.
   */
  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return mediationConfigProto.internal_static_mediation_Response_fieldAccessorTable
        .ensureFieldAccessorsInitialized(Response.class, Builder.class);
  }

  /**
   * writeTo, getSerializedSize and the parse switch use literal numbers rather than these
   * constants, so renumbering a field means changing all of those places together.
   */
  public static final int STATUS_FIELD_NUMBER = 1;
  private int status_;
  public int getStatus() { return status_; }
  public static final int STRATEGY_FIELD_NUMBER = 2;
  private List<Strategy> strategy_;
  /**
   * Returns the message's own list, which is unmodifiable in parsed, built and default instances,
   * so callers cannot alter the message through it.
   */
  public List<Strategy> getStrategyList() { return strategy_; }
  public int getStrategyCount() { return strategy_.size(); }
  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to getStrategyCount() minus 1.
   */
  public Strategy getStrategy(int index) { return strategy_.get(index); }
  public static final int COLLECT_MODULE_FIELD_NUMBER = 3;
  private CollectModule collectModule_;
  /**
   * Returns the shared default CollectModule instead of null when field 3 was never set, so calls
   * can be chained; through this getter an unset field and one set to an empty CollectModule look
   * the same.
   */
  public CollectModule getCollectModule() { return collectModule_ == null ? CollectModule.getDefaultInstance() : collectModule_; }

  /**
   * No field is required, so every instance counts as complete and build never fails on this
   * check.
   */
  @Override
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Writes fields in number order. A zero status is skipped because a reader that finds no field 1
   * yields 0 anyway; status 5 writes tag byte 8 then varint 5. Each Strategy goes out as its own
   * tag-18 record, whose length prefix comes from that Strategy's getSerializedSize.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (status_ != 0) output.writeInt32(1, status_);
    for (int i = 0; i < strategy_.size(); i++) output.writeMessage(2, strategy_.get(i));
    // Tests the field rather than the getter, so an unset CollectModule writes nothing while one
    // set to an empty value still writes a tag and a zero length.
    if (collectModule_ != null) output.writeMessage(3, getCollectModule());
  }

  /**
   * memoizedSize starts at -1 and holds the total after the first call; fields don't change once
   * the message is returned, so the cached value stays valid. The result must equal the bytes
   * writeTo produces, because an enclosing writeMessage uses it as the length prefix. Example:
   * only status 5 gives 1 tag byte plus 1 value byte, so 2; a negative status takes 10 value bytes
   * because int32 is sign-extended to 64 bits.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;
    size = 0;
    if (status_ != 0) size += CodedOutputStream.computeInt32Size(1, status_);
    for (int i = 0; i < strategy_.size(); i++) size += CodedOutputStream.computeMessageSize(2, strategy_.get(i));
    if (collectModule_ != null) size += CodedOutputStream.computeMessageSize(3, getCollectModule());
    memoizedSize = size;
    return size;
  }

  /**
   * Throws InvalidProtocolBufferException on malformed or truncated bytes; since isInitialized
   * always returns true, no missing-field error can come from here.
   */
  public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  /**
   * Consumes the stream to its end rather than one length-prefixed chunk, and reports read
   * failures as IOException.
   */
  public static Response parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Goes through DEFAULT_INSTANCE.toBuilder, which takes the identity branch and returns an empty
   * Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public Builder toBuilder() {
    // Any other instance is copied into a new Builder with mergeFrom; since that Builder starts
    // empty, zero or empty fields skipped by mergeFrom stay at their defaults anyway.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Builder tied to a parent builder, which the base class informs of edits through onChanged.
   */
  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    return new Builder(parent);
  }

  /**
   * Collects Response values before building; buildPartial copies the strategy list, so later
   * addStrategy calls never reach a message already built.
   */
  public static final class Builder extends GeneratedMessageV3.Builder<Builder> {
    private Builder() {
    }

    private Builder(BuilderParent parent) {
      super(parent);
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Response_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Response.class, Builder.class);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return mediationConfigProto.internal_static_mediation_Response_descriptor;
    }

    @Override
    public Response getDefaultInstanceForType() {
      return Response.getDefaultInstance();
    }

    /**
     * Gives the same result as buildPartial, since isInitialized is always true for this type.
     */
    @Override
    public Response build() {
      Response result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies the list into a new unmodifiable list so the message keeps its own snapshot; the
     * CollectModule is passed by reference, which is sound because it has no setters.
     */
    @Override
    public Response buildPartial() {
      Response result = new Response(this);
      result.status_ = status_;
      result.strategy_ = Collections.unmodifiableList(new ArrayList<>(strategy_));
      result.collectModule_ = collectModule_;
      onBuilt();
      return result;
    }

    /**
     * A non-zero status and a set CollectModule replace what the builder holds; zero or unset
     * values leave it alone, so merging can never clear a field. Strategies are appended: merging
     * a message with 2 into a builder holding 1 yields 3, and merging the same message twice
     * duplicates them. Merging the default instance returns at once without calling onChanged.
     */
    public Builder mergeFrom(Response other) {
      if (other == Response.getDefaultInstance()) return this;
      if (other.status_ != 0) status_ = other.status_;
      strategy_.addAll(other.strategy_);
      if (other.collectModule_ != null) collectModule_ = other.collectModule_;
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Builder fields start at 0, an empty list and null, so building an untouched Builder gives a
     * message with the same contents as the default instance.
     */
    private int status_;
    public Builder setStatus(int value) { status_ = value; onChanged(); return this; }
    private List<Strategy> strategy_ = new ArrayList<>();
    /**
     * Appends in call order, which is the order writeTo emits the records.
     */
    public Builder addStrategy(Strategy value) { strategy_.add(value); onChanged(); return this; }
    private CollectModule collectModule_;
    /**
     * Null throws NullPointerException before assignment, leaving the earlier value in place.
     */
    public Builder setCollectModule(CollectModule value) { collectModule_ = Objects.requireNonNull(value); onChanged(); return this; }
    // @@protoc_insertion_point(builder_scope:mediation.Response)
  }

  /**
   * Protobuf type {@code mediation.Response.Strategy}
   */
  public static final class Strategy extends GeneratedMessageV3 {
    private static final long serialVersionUID = 0L;

    /**
     * Called from Strategy.Builder.buildPartial, which sets every field right after.
     */
    private Strategy(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Strings start empty and lists as immutable empty lists, so the getters of DEFAULT_INSTANCE
     * return no nulls.
     */
    private Strategy() {
      mediationSlotId_ = "";
      aB_ = "";
      waterfallAdSources_ = Collections.emptyList();
      biddingAdSources_ = Collections.emptyList();
    }

    /**
     * Tags are field number times 8 plus wire type: 8, 16, 40, 48, 56, 64 and 72 are varints for
     * fields 1, 2, 5, 6, 7, 8 and 9; 26 and 34 are length-delimited strings for fields 3 and 4; 82
     * (10*8+2) and 90 (11*8+2) each add one SdkConfig to the waterfall or bidding list. A scalar
     * seen twice keeps its last value.
     */
    private Strategy(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      waterfallAdSources_ = new ArrayList<>();
      biddingAdSources_ = new ArrayList<>();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: done = true; break;
            case 8: strategyId_ = input.readInt64(); break;
            case 16: adType_ = input.readInt32(); break;
            // Throws InvalidProtocolBufferException when the bytes are not valid UTF-8, so bad
            // text fails the whole parse instead of being replaced.
            case 26: mediationSlotId_ = input.readStringRequireUtf8(); break;
            case 34: aB_ = input.readStringRequireUtf8(); break;
            case 40: testId_ = input.readInt64(); break;
            case 48: status_ = input.readInt32(); break;
            case 56: totalTimeout_ = input.readInt32(); break;
            case 64: parallelTimeout_ = input.readInt32(); break;
            case 72: concurrentCount_ = input.readInt32(); break;
            case 82: waterfallAdSources_.add(input.readMessage(SdkConfig.parser(), extensionRegistry)); break;
            case 90: biddingAdSources_.add(input.readMessage(SdkConfig.parser(), extensionRegistry)); break;
            default: if (!input.skipField(tag)) done = true; break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // Freezes both lists on every exit path, including the partial Strategy attached to a
        // thrown exception.
        waterfallAdSources_ = Collections.unmodifiableList(waterfallAdSources_);
        biddingAdSources_ = Collections.unmodifiableList(biddingAdSources_);
        makeExtensionsImmutable();
      }
    }

    /**
     * Descriptor for the eleven fields numbered in the constants below.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return mediationConfigProto.internal_static_mediation_Response_Strategy_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Response_Strategy_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Strategy.class, Builder.class);
    }

    /**
     * These constants are not referenced by the read and write code, which uses literal numbers,
     * so keep them in step by hand.
     */
    public static final int STRATEGY_ID_FIELD_NUMBER = 1;
    private long strategyId_;
    public long getStrategyId() { return strategyId_; }
    public static final int AD_TYPE_FIELD_NUMBER = 2;
    private int adType_;
    public int getAdType() { return adType_; }
    public static final int MEDIATION_SLOT_ID_FIELD_NUMBER = 3;
    private String mediationSlotId_;
    public String getMediationSlotId() { return mediationSlotId_; }
    public static final int A_B_FIELD_NUMBER = 4;
    private String aB_;
    public String getAB() { return aB_; }
    public static final int TEST_ID_FIELD_NUMBER = 5;
    private long testId_;
    public long getTestId() { return testId_; }
    public static final int STATUS_FIELD_NUMBER = 6;
    private int status_;
    public int getStatus() { return status_; }
    public static final int TOTAL_TIMEOUT_FIELD_NUMBER = 7;
    private int totalTimeout_;
    public int getTotalTimeout() { return totalTimeout_; }
    public static final int PARALLEL_TIMEOUT_FIELD_NUMBER = 8;
    private int parallelTimeout_;
    public int getParallelTimeout() { return parallelTimeout_; }
    public static final int CONCURRENT_COUNT_FIELD_NUMBER = 9;
    private int concurrentCount_;
    public int getConcurrentCount() { return concurrentCount_; }
    public static final int WATERFALL_AD_SOURCES_FIELD_NUMBER = 10;
    private List<SdkConfig> waterfallAdSources_;
    /**
     * Returns the message's own unmodifiable list in wire order, waterfall entries only.
     */
    public List<SdkConfig> getWaterfallAdSourcesList() { return waterfallAdSources_; }
    public int getWaterfallAdSourcesCount() { return waterfallAdSources_.size(); }
    public SdkConfig getWaterfallAdSources(int index) { return waterfallAdSources_.get(index); }
    public static final int BIDDING_AD_SOURCES_FIELD_NUMBER = 11;
    private List<SdkConfig> biddingAdSources_;
    /**
     * Bidding entries are kept apart from waterfall ones because they arrive under a different
     * tag, 90 rather than 82.
     */
    public List<SdkConfig> getBiddingAdSourcesList() { return biddingAdSources_; }
    public int getBiddingAdSourcesCount() { return biddingAdSources_.size(); }
    public SdkConfig getBiddingAdSources(int index) { return biddingAdSources_.get(index); }

    /**
     * With no required fields, every Strategy passes this check.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Each number is written only when non-zero and each string only when non-empty, matching the
     * zero values a reader assigns to absent fields. Waterfall records follow the scalars, then
     * bidding records, each list in its own order. An empty mediationSlotId writes nothing at all.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (strategyId_ != 0L) output.writeInt64(1, strategyId_);
      if (adType_ != 0) output.writeInt32(2, adType_);
      // Writes the UTF-8 byte length before the text, so the prefix counts bytes, not chars.
      if (!mediationSlotId_.isEmpty()) GeneratedMessageV3.writeString(output, 3, mediationSlotId_);
      if (!aB_.isEmpty()) GeneratedMessageV3.writeString(output, 4, aB_);
      if (testId_ != 0L) output.writeInt64(5, testId_);
      if (status_ != 0) output.writeInt32(6, status_);
      if (totalTimeout_ != 0) output.writeInt32(7, totalTimeout_);
      if (parallelTimeout_ != 0) output.writeInt32(8, parallelTimeout_);
      if (concurrentCount_ != 0) output.writeInt32(9, concurrentCount_);
      for (int i = 0; i < waterfallAdSources_.size(); i++) output.writeMessage(10, waterfallAdSources_.get(i));
      for (int i = 0; i < biddingAdSources_.size(); i++) output.writeMessage(11, biddingAdSources_.get(i));
    }

    /**
     * Sums the same checks as writeTo once and caches the total. Example: only strategyId 300 and
     * adType 1 gives (1 tag + 2 varint bytes) + (1 + 1) = 5 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
      size = 0;
      if (strategyId_ != 0L) size += CodedOutputStream.computeInt64Size(1, strategyId_);
      if (adType_ != 0) size += CodedOutputStream.computeInt32Size(2, adType_);
      // Counts UTF-8 bytes: a 3-character ASCII string costs 1 tag byte, 1 length byte and 3 text
      // bytes, so 5.
      if (!mediationSlotId_.isEmpty()) size += GeneratedMessageV3.computeStringSize(3, mediationSlotId_);
      if (!aB_.isEmpty()) size += GeneratedMessageV3.computeStringSize(4, aB_);
      if (testId_ != 0L) size += CodedOutputStream.computeInt64Size(5, testId_);
      if (status_ != 0) size += CodedOutputStream.computeInt32Size(6, status_);
      if (totalTimeout_ != 0) size += CodedOutputStream.computeInt32Size(7, totalTimeout_);
      if (parallelTimeout_ != 0) size += CodedOutputStream.computeInt32Size(8, parallelTimeout_);
      if (concurrentCount_ != 0) size += CodedOutputStream.computeInt32Size(9, concurrentCount_);
      for (int i = 0; i < waterfallAdSources_.size(); i++) size += CodedOutputStream.computeMessageSize(10, waterfallAdSources_.get(i));
      for (int i = 0; i < biddingAdSources_.size(); i++) size += CodedOutputStream.computeMessageSize(11, biddingAdSources_.get(i));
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
      // The default instance gets a fresh empty Builder; any other copies its non-default fields
      // and both lists through mergeFrom.
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    /**
     * Mutable collector for Strategy values; its lists are copied in buildPartial, so it can keep
     * being edited after a build.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> {
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }

      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return mediationConfigProto.internal_static_mediation_Response_Strategy_fieldAccessorTable
            .ensureFieldAccessorsInitialized(Strategy.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return mediationConfigProto.internal_static_mediation_Response_Strategy_descriptor;
      }

      @Override
      public Strategy getDefaultInstanceForType() {
        return Strategy.getDefaultInstance();
      }

      /**
       * Never throws for this type, since isInitialized is always true.
       */
      @Override
      public Strategy build() {
        Strategy result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Lists go into new unmodifiable lists; strings and the SdkConfig entries are shared by
       * reference rather than copied.
       */
      @Override
      public Strategy buildPartial() {
        Strategy result = new Strategy(this);
        result.strategyId_ = strategyId_;
        result.adType_ = adType_;
        result.mediationSlotId_ = mediationSlotId_;
        result.aB_ = aB_;
        result.testId_ = testId_;
        result.status_ = status_;
        result.totalTimeout_ = totalTimeout_;
        result.parallelTimeout_ = parallelTimeout_;
        result.concurrentCount_ = concurrentCount_;
        result.waterfallAdSources_ = Collections.unmodifiableList(new ArrayList<>(waterfallAdSources_));
        result.biddingAdSources_ = Collections.unmodifiableList(new ArrayList<>(biddingAdSources_));
        onBuilt();
        return result;
      }

      /**
       * Each scalar or string overrides only when the other side is non-zero or non-empty: a
       * builder with adType 2 merged with a Strategy whose adType is 0 keeps 2, and with adType 3
       * it becomes 3. Both SdkConfig lists are appended, so repeated merges repeat entries.
       */
      public Builder mergeFrom(Strategy other) {
        if (other == Strategy.getDefaultInstance()) return this;
        if (other.strategyId_ != 0L) strategyId_ = other.strategyId_;
        if (other.adType_ != 0) adType_ = other.adType_;
        if (!other.mediationSlotId_.isEmpty()) mediationSlotId_ = other.mediationSlotId_;
        if (!other.aB_.isEmpty()) aB_ = other.aB_;
        if (other.testId_ != 0L) testId_ = other.testId_;
        if (other.status_ != 0) status_ = other.status_;
        if (other.totalTimeout_ != 0) totalTimeout_ = other.totalTimeout_;
        if (other.parallelTimeout_ != 0) parallelTimeout_ = other.parallelTimeout_;
        if (other.concurrentCount_ != 0) concurrentCount_ = other.concurrentCount_;
        waterfallAdSources_.addAll(other.waterfallAdSources_);
        biddingAdSources_.addAll(other.biddingAdSources_);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private long strategyId_;
      public Builder setStrategyId(long value) { strategyId_ = value; onChanged(); return this; }
      private int adType_;
      public Builder setAdType(int value) { adType_ = value; onChanged(); return this; }
      private String mediationSlotId_ = "";
      /**
       * Null throws NullPointerException before assignment, so the field keeps its earlier value.
       */
      public Builder setMediationSlotId(String value) { mediationSlotId_ = Objects.requireNonNull(value); onChanged(); return this; }
      private String aB_ = "";
      /**
       * Same null rule as setMediationSlotId; an empty string means field 4 is left out on write.
       */
      public Builder setAB(String value) { aB_ = Objects.requireNonNull(value); onChanged(); return this; }
      private long testId_;
      public Builder setTestId(long value) { testId_ = value; onChanged(); return this; }
      private int status_;
      public Builder setStatus(int value) { status_ = value; onChanged(); return this; }
      private int totalTimeout_;
      public Builder setTotalTimeout(int value) { totalTimeout_ = value; onChanged(); return this; }
      private int parallelTimeout_;
      public Builder setParallelTimeout(int value) { parallelTimeout_ = value; onChanged(); return this; }
      private int concurrentCount_;
      public Builder setConcurrentCount(int value) { concurrentCount_ = value; onChanged(); return this; }
      private List<SdkConfig> waterfallAdSources_ = new ArrayList<>();
      /**
       * Entries keep call order, which is the order writeTo emits and a reader rebuilds them.
       */
      public Builder addWaterfallAdSources(SdkConfig value) { waterfallAdSources_.add(value); onChanged(); return this; }
      private List<SdkConfig> biddingAdSources_ = new ArrayList<>();
      public Builder addBiddingAdSources(SdkConfig value) { biddingAdSources_.add(value); onChanged(); return this; }
      // @@protoc_insertion_point(builder_scope:mediation.Response.Strategy)
    }

    // @@protoc_insertion_point(class_scope:mediation.Response.Strategy)
    private static final Strategy DEFAULT_INSTANCE = new Strategy();

    /**
     * Shared empty Strategy; mergeFrom compares against it by identity, so a distinct but equally
     * empty instance still goes through every field check.
     */
    public static Strategy getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom defers to the stream constructor; the AbstractParser base adds the
     * byte-array and stream entry points and, for non-partial calls, the isInitialized check,
     * which always passes here.
     */
    private static final Parser<Strategy> PARSER = new AbstractParser<Strategy>() {
      @Override
      public Strategy parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Strategy(input, extensionRegistry);
      }
    };

    /**
     * Used by Response's parsing constructor to read each tag-18 record.
     */
    public static Parser<Strategy> parser() {
      return PARSER;
    }

    @Override
    public Parser<Strategy> getParserForType() {
      return PARSER;
    }

    @Override
    public Strategy getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }
  /**
   * Protobuf type {@code mediation.Response.CollectModule}
   */
  public static final class CollectModule extends GeneratedMessageV3 {
    private static final long serialVersionUID = 0L;

    /**
     * Called from CollectModule.Builder.buildPartial, which fills in the three fields.
     */
    private CollectModule(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Only domain needs a value; status starts at 0 and mode at null, which getMode turns into the
     * default Mode.
     */
    private CollectModule() {
      domain_ = "";
    }

    /**
     * Tag 8 is status, 18 the UTF-8 domain and 26 a nested Mode; with no list fields the finally
     * block only freezes extensions.
     */
    private CollectModule(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: done = true; break;
            case 8: status_ = input.readInt32(); break;
            case 18: domain_ = input.readStringRequireUtf8(); break;
            // A second tag 26 replaces the first Mode instead of combining their fields.
            case 26: mode_ = input.readMessage(Mode.parser(), extensionRegistry); break;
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
      return mediationConfigProto.internal_static_mediation_Response_CollectModule_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Response_CollectModule_fieldAccessorTable
          .ensureFieldAccessorsInitialized(CollectModule.class, Builder.class);
    }

    public static final int STATUS_FIELD_NUMBER = 1;
    private int status_;
    public int getStatus() { return status_; }
    public static final int DOMAIN_FIELD_NUMBER = 2;
    private String domain_;
    public String getDomain() { return domain_; }
    public static final int MODE_FIELD_NUMBER = 3;
    private Mode mode_;
    /**
     * Falls back to the shared default Mode, so callers get count and times of 0 when field 3 is
     * unset.
     */
    public Mode getMode() { return mode_ == null ? Mode.getDefaultInstance() : mode_; }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Status and domain are skipped at their zero values; a Mode is written whenever it was set,
     * even if both its numbers are 0.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (status_ != 0) output.writeInt32(1, status_);
      if (!domain_.isEmpty()) GeneratedMessageV3.writeString(output, 2, domain_);
      if (mode_ != null) output.writeMessage(3, getMode());
    }

    /**
     * Example: status 1 and a 4-character ASCII domain give 2 + (1 + 1 + 4) = 8 bytes; a set Mode
     * with both values 0 still adds 2 bytes, one tag and one zero length.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
      size = 0;
      if (status_ != 0) size += CodedOutputStream.computeInt32Size(1, status_);
      if (!domain_.isEmpty()) size += GeneratedMessageV3.computeStringSize(2, domain_);
      if (mode_ != null) size += CodedOutputStream.computeMessageSize(3, getMode());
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
      // Non-default instances are copied through mergeFrom, which skips zero and empty fields the
      // empty Builder already holds.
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
        return mediationConfigProto.internal_static_mediation_Response_CollectModule_fieldAccessorTable
            .ensureFieldAccessorsInitialized(CollectModule.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return mediationConfigProto.internal_static_mediation_Response_CollectModule_descriptor;
      }

      @Override
      public CollectModule getDefaultInstanceForType() {
        return CollectModule.getDefaultInstance();
      }

      @Override
      public CollectModule build() {
        CollectModule result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * All three fields are passed by reference; String and Mode have no setters, so the built
       * message cannot change through them.
       */
      @Override
      public CollectModule buildPartial() {
        CollectModule result = new CollectModule(this);
        result.status_ = status_;
        result.domain_ = domain_;
        result.mode_ = mode_;
        onBuilt();
        return result;
      }

      /**
       * A set Mode replaces the builder's Mode as a whole: merging a CollectModule whose Mode has
       * count 3, times 0 into a builder holding count 0, times 5 leaves count 3, times 0.
       */
      public Builder mergeFrom(CollectModule other) {
        if (other == CollectModule.getDefaultInstance()) return this;
        if (other.status_ != 0) status_ = other.status_;
        if (!other.domain_.isEmpty()) domain_ = other.domain_;
        if (other.mode_ != null) mode_ = other.mode_;
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private int status_;
      public Builder setStatus(int value) { status_ = value; onChanged(); return this; }
      private String domain_ = "";
      /**
       * Null throws NullPointerException; an empty string leaves field 2 out when written.
       */
      public Builder setDomain(String value) { domain_ = Objects.requireNonNull(value); onChanged(); return this; }
      private Mode mode_;
      /**
       * Null throws NullPointerException; once set, field 3 is written even when the Mode is
       * empty.
       */
      public Builder setMode(Mode value) { mode_ = Objects.requireNonNull(value); onChanged(); return this; }
      // @@protoc_insertion_point(builder_scope:mediation.Response.CollectModule)
    }

    // @@protoc_insertion_point(class_scope:mediation.Response.CollectModule)
    private static final CollectModule DEFAULT_INSTANCE = new CollectModule();

    /**
     * Shared empty CollectModule returned by Response.getCollectModule when that field is unset.
     */
    public static CollectModule getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builds each CollectModule through the stream constructor above.
     */
    private static final Parser<CollectModule> PARSER = new AbstractParser<CollectModule>() {
      @Override
      public CollectModule parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new CollectModule(input, extensionRegistry);
      }
    };

    /**
     * Used by Response's parsing constructor for tag 26.
     */
    public static Parser<CollectModule> parser() {
      return PARSER;
    }

    @Override
    public Parser<CollectModule> getParserForType() {
      return PARSER;
    }

    @Override
    public CollectModule getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }
  /**
   * Protobuf type {@code mediation.Response.Mode}
   */
  public static final class Mode extends GeneratedMessageV3 {
    private static final long serialVersionUID = 0L;

    private Mode(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * No setup needed; count and times default to 0.
     */
    private Mode() {
    }

    /**
     * Tag 8 is count and 16 is times, both varints; any other field is skipped.
     */
    private Mode(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: done = true; break;
            // readInt32 keeps only the low 32 bits of a longer varint, so a negative value written
            // as 10 bytes reads back unchanged.
            case 8: count_ = input.readInt32(); break;
            case 16: times_ = input.readInt32(); break;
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
      return mediationConfigProto.internal_static_mediation_Response_Mode_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return mediationConfigProto.internal_static_mediation_Response_Mode_fieldAccessorTable
          .ensureFieldAccessorsInitialized(Mode.class, Builder.class);
    }

    public static final int COUNT_FIELD_NUMBER = 1;
    private int count_;
    public int getCount() { return count_; }
    public static final int TIMES_FIELD_NUMBER = 2;
    private int times_;
    public int getTimes() { return times_; }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes nothing when both values are 0, yet as field 3 of a CollectModule it still appears as
     * an empty record, since that check is on null and not on content.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (count_ != 0) output.writeInt32(1, count_);
      if (times_ != 0) output.writeInt32(2, times_);
    }

    /**
     * Example: count 2 and times 3 give (1 + 1) + (1 + 1) = 4 bytes; both zero gives 0.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;
      size = 0;
      if (count_ != 0) size += CodedOutputStream.computeInt32Size(1, count_);
      if (times_ != 0) size += CodedOutputStream.computeInt32Size(2, times_);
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
      // Returns an empty Builder for the default instance and a copy of non-zero fields otherwise.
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
        return mediationConfigProto.internal_static_mediation_Response_Mode_fieldAccessorTable
            .ensureFieldAccessorsInitialized(Mode.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return mediationConfigProto.internal_static_mediation_Response_Mode_descriptor;
      }

      @Override
      public Mode getDefaultInstanceForType() {
        return Mode.getDefaultInstance();
      }

      @Override
      public Mode build() {
        Mode result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Mode buildPartial() {
        // Copies both ints, so later setter calls on the builder don't reach the built Mode.
        Mode result = new Mode(this);
        result.count_ = count_;
        result.times_ = times_;
        onBuilt();
        return result;
      }

      /**
       * Only non-zero values override, so merging a Mode with count 0 and times 4 into a builder
       * holding count 2, times 1 gives count 2, times 4.
       */
      public Builder mergeFrom(Mode other) {
        if (other == Mode.getDefaultInstance()) return this;
        if (other.count_ != 0) count_ = other.count_;
        if (other.times_ != 0) times_ = other.times_;
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private int count_;
      /**
       * Any int is accepted; a negative count is written as a 10-byte varint.
       */
      public Builder setCount(int value) { count_ = value; onChanged(); return this; }
      private int times_;
      public Builder setTimes(int value) { times_ = value; onChanged(); return this; }
      // @@protoc_insertion_point(builder_scope:mediation.Response.Mode)
    }

    // @@protoc_insertion_point(class_scope:mediation.Response.Mode)
    private static final Mode DEFAULT_INSTANCE = new Mode();

    /**
     * Shared Mode with count and times of 0, returned by CollectModule.getMode when unset.
     */
    public static Mode getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builds each Mode through the stream constructor above.
     */
    private static final Parser<Mode> PARSER = new AbstractParser<Mode>() {
      @Override
      public Mode parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Mode(input, extensionRegistry);
      }
    };

    /**
     * Used by CollectModule's parsing constructor for tag 26.
     */
    public static Parser<Mode> parser() {
      return PARSER;
    }

    @Override
    public Parser<Mode> getParserForType() {
      return PARSER;
    }

    @Override
    public Mode getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }
  // @@protoc_insertion_point(class_scope:mediation.Response)
  private static final Response DEFAULT_INSTANCE = new Response();

  /**
   * Empty Response with an immutable empty strategy list; newBuilder and toBuilder compare against
   * it by identity.
   */
  public static Response getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Backs both parseFrom methods; each call runs the stream constructor on the given input.
   */
  private static final Parser<Response> PARSER = new AbstractParser<Response>() {
    @Override
    public Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Response(input, extensionRegistry);
    }
  };

  /**
   * Gives callers the parser that reads a Response from bytes or streams, including
   * length-delimited framing offered by the base parser.
   */
  public static Parser<Response> parser() {
    return PARSER;
  }

  @Override
  public Parser<Response> getParserForType() {
    return PARSER;
  }

  @Override
  public Response getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
