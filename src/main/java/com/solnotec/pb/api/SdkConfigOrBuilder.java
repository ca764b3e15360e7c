package com.solnotec.pb.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SdkConfigOrBuilder extends
    // @@protoc_insertion_point(interface_extends:mediation.SdkConfig)
    MessageOrBuilder {

  /**
   * <code>.mediation.SdkConfig.Platform platform_id = 1;</code>
   */
  int getPlatformIdValue();
  SdkConfig.Platform getPlatformId();

  /** <code>string app_id = 2;</code> */
  String getAppId();
  ByteString getAppIdBytes();

  /** <code>string slot_id = 3;</code> */
  String getSlotId();
  ByteString getSlotIdBytes();

  /** <code>string keywords1 = 4;</code> */
  String getKeywords1();
  ByteString getKeywords1Bytes();

  /** <code>string keywords2 = 5;</code> */
  String getKeywords2();
  ByteString getKeywords2Bytes();

  /** <code>string keywords3 = 6;</code> */
  String getKeywords3();
  ByteString getKeywords3Bytes();

  /** <code>int32 timeout = 7;</code> */
  int getTimeout();

  /** <code>int64 bid_price = 8;</code> */
  long getBidPrice();

  /** <code>int32 render_method = 9;</code> */
  int getRenderMethod();
}
