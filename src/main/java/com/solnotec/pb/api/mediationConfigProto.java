/*
 * Builds the protobuf file descriptor for package mediation when the class is first loaded, then
 * publishes a descriptor and a reflection accessor table for each message type. The static block
 * describes the types through the field and message helpers and links them with
 * FileDescriptor.buildFrom. It then reads each message back by its position and hands it to table.
 * Those positions depend on the order of the addMessageType and addNestedType calls, so the two
 * halves of the static block must change together. All state is static final and is written once,
 * during class initialization.
 */
package com.solnotec.pb.api;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileOptions;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Outer class of the mediation proto (package mediation, java_multiple_files). No .proto file is
 * in the tree, so the file descriptor is built here from the fields of the message classes
 * instead of protoc's serialized descriptor string.
 */
public final class mediationConfigProto {
  /**
   * Private, so the class serves only as a holder of static descriptors and is never instantiated.
   */
  private mediationConfigProto() {
  }

  /**
   * Descriptor and accessor table pairs, one per message, package-private so other classes in
   * com.solnotec.pb.api can read them; the static block fills each pair from the same descriptor.
   */
  static final Descriptors.Descriptor internal_static_mediation_SdkConfig_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_SdkConfig_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_DeviceId_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_DeviceId_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Request_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Request_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Request_App_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Request_App_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Request_Size_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Request_Size_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Request_Device_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Request_Device_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Response_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Response_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Response_Strategy_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Response_Strategy_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Response_CollectModule_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Response_CollectModule_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_mediation_Response_Mode_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_mediation_Response_Mode_fieldAccessorTable;

  /**
   * The linked file descriptor. The static block assigns it before any per-message field, because
   * all of those are read out of it.
   */
  private static final Descriptors.FileDescriptor descriptor;

  /**
   * The first touch of this method triggers class initialization, so the first call pays for
   * building and linking every type. If linking failed, the class cannot be used and this call
   * throws instead of returning.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Builds one field entry. repeated picks LABEL_REPEATED and false picks LABEL_OPTIONAL, which is
   * how proto3 marks singular fields. typeName is needed only for TYPE_ENUM and TYPE_MESSAGE and
   * is a fully qualified name with a leading dot that buildFrom resolves later. For example,
   * field("strategy", 2, true, Type.TYPE_MESSAGE, ".mediation.Response.Strategy") yields a
   * repeated Strategy field with number 2.
   */
  private static FieldDescriptorProto field(String name, int number, boolean repeated, Type type, String typeName) {
    FieldDescriptorProto.Builder field = FieldDescriptorProto.newBuilder().setName(name).setNumber(number)
        .setLabel(repeated ? Label.LABEL_REPEATED : Label.LABEL_OPTIONAL).setType(type);
    // Scalar fields pass null, which is skipped here because protobuf builder setters reject null
    // with a NullPointerException.
    return typeName == null ? field.build() : field.setTypeName(typeName).build();
  }

  /**
   * Returns the builder rather than a built message so callers can still chain addNestedType and
   * addEnumType. Fields are added in argument order, which becomes the order of getFields and so
   * the order of the names that table produces.
   */
  private static DescriptorProto.Builder message(String name, FieldDescriptorProto... fields) {
    DescriptorProto.Builder message = DescriptorProto.newBuilder().setName(name);
    for (FieldDescriptorProto field : fields) {
      message.addField(field);
    }
    return message;
  }

  /**
   * Derives one accessor name per field, in declaration order, by dropping underscores and
   * capitalizing each part: platform_id becomes PlatformId, keywords1 becomes Keywords1 and a_b
   * becomes AB. FieldAccessorTable later uses these names to find methods such as getPlatformId
   * and getPlatformIdValue by reflection, so each name must match the accessors of the message
   * class.
   */
  private static GeneratedMessageV3.FieldAccessorTable table(Descriptors.Descriptor type) {
    String[] names = new String[type.getFields().size()];
    for (int i = 0; i < names.length; i++) {
      StringBuilder camel = new StringBuilder();
      // A leading or doubled underscore would yield an empty part and make charAt(0) throw; split
      // drops trailing empty parts.
      for (String part : type.getFields().get(i).getName().split("_")) {
        camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
      names[i] = camel.toString();
    }
    return new GeneratedMessageV3.FieldAccessorTable(type, names);
  }

  static {
    // The Platform enum is nested in SdkConfig, which matches the type name
    // .mediation.SdkConfig.Platform used by platform_id. Each value's number is its array index,
    // so the first entry gets 0, the value proto3 expects first.
    EnumDescriptorProto.Builder platform = EnumDescriptorProto.newBuilder().setName("Platform");
    // Reordering or inserting entries changes numbers already in use on the wire; new entries
    // belong at the end.
    String[] platforms = {"UNKOWN", "PANGLE", "GDT", "KUAISHOU", "JINGMEI", "UBIX", "BAIDU"};
    for (int i = 0; i < platforms.length; i++) {
      platform.addValue(EnumValueDescriptorProto.newBuilder().setName(platforms[i]).setNumber(i));
    }
    // Message order here fixes the indices read after linking: SdkConfig 0, DeviceId 1, Request 2,
    // Response 3. Request nests App 0, Size 1 and Device 2, and Response nests Strategy 0,
    // CollectModule 1 and Mode 2. Cross references such as Device.did to DeviceId,
    // Device.screen_size to Size and Strategy.waterfall_ad_sources to SdkConfig resolve because
    // every referenced type is declared in this one file.
    FileDescriptorProto file = FileDescriptorProto.newBuilder()
        .setName("mediationConfig.proto").setPackage("mediation").setSyntax("proto3")
        .setOptions(FileOptions.newBuilder().setJavaPackage("com.solnotec.pb.api")
            .setJavaOuterClassname("mediationConfigProto").setJavaMultipleFiles(true))
        .addMessageType(message("SdkConfig",
            field("platform_id", 1, false, Type.TYPE_ENUM, ".mediation.SdkConfig.Platform"),
            field("app_id", 2, false, Type.TYPE_STRING, null),
            field("slot_id", 3, false, Type.TYPE_STRING, null),
            field("keywords1", 4, false, Type.TYPE_STRING, null),
            field("keywords2", 5, false, Type.TYPE_STRING, null),
            field("keywords3", 6, false, Type.TYPE_STRING, null),
            field("timeout", 7, false, Type.TYPE_INT32, null),
            field("bid_price", 8, false, Type.TYPE_INT64, null),
            field("render_method", 9, false, Type.TYPE_INT32, null)).addEnumType(platform))
        .addMessageType(message("DeviceId",
            field("imei", 1, false, Type.TYPE_STRING, null),
            field("aid", 2, false, Type.TYPE_STRING, null),
            field("gaid", 3, false, Type.TYPE_STRING, null),
            field("oaid", 4, false, Type.TYPE_STRING, null),
            field("mac", 5, false, Type.TYPE_STRING, null),
            field("wifi_mac", 6, false, Type.TYPE_STRING, null),
            field("ssid", 7, false, Type.TYPE_STRING, null),
            field("imsi", 8, false, Type.TYPE_STRING, null)))
        .addMessageType(message("Request",
            field("app", 1, false, Type.TYPE_MESSAGE, ".mediation.Request.App"),
            field("device", 2, false, Type.TYPE_MESSAGE, ".mediation.Request.Device"),
            field("sdk_version", 3, false, Type.TYPE_STRING, null),
            field("timestamp", 4, false, Type.TYPE_STRING, null))
            .addNestedType(message("App",
                field("app_id", 1, false, Type.TYPE_STRING, null),
                field("package_name", 2, false, Type.TYPE_STRING, null),
                field("version", 3, false, Type.TYPE_STRING, null)))
            .addNestedType(message("Size",
                field("width", 1, false, Type.TYPE_INT32, null),
                field("height", 2, false, Type.TYPE_INT32, null)))
            .addNestedType(message("Device",
                field("device_type", 1, false, Type.TYPE_INT32, null),
                field("os_type", 2, false, Type.TYPE_INT32, null),
                field("os_version", 3, false, Type.TYPE_STRING, null),
                field("vendor", 4, false, Type.TYPE_STRING, null),
                field("model", 5, false, Type.TYPE_STRING, null),
                field("hw_machine", 6, false, Type.TYPE_STRING, null),
                field("hw_model", 7, false, Type.TYPE_STRING, null),
                field("language", 8, false, Type.TYPE_STRING, null),
                field("conn_type", 9, false, Type.TYPE_INT32, null),
                field("screen_size", 10, false, Type.TYPE_MESSAGE, ".mediation.Request.Size"),
                field("dpi", 11, false, Type.TYPE_INT32, null),
                field("device_name", 12, false, Type.TYPE_STRING, null),
                field("orientation", 13, false, Type.TYPE_INT32, null),
                field("carrier_type", 14, false, Type.TYPE_INT32, null),
                field("carrier_code", 15, false, Type.TYPE_STRING, null),
                field("cpu_num", 16, false, Type.TYPE_INT32, null),
                field("disk_capacity", 17, false, Type.TYPE_INT64, null),
                field("mem_capacity", 18, false, Type.TYPE_INT64, null),
                field("battery_power", 19, false, Type.TYPE_INT32, null),
                field("did", 20, false, Type.TYPE_MESSAGE, ".mediation.DeviceId"),
                field("startup_time", 21, false, Type.TYPE_INT64, null))))
        .addMessageType(message("Response",
            field("status", 1, false, Type.TYPE_INT32, null),
            field("strategy", 2, true, Type.TYPE_MESSAGE, ".mediation.Response.Strategy"),
            field("collect_module", 3, false, Type.TYPE_MESSAGE, ".mediation.Response.CollectModule"))
            .addNestedType(message("Strategy",
                field("strategy_id", 1, false, Type.TYPE_INT64, null),
                field("ad_type", 2, false, Type.TYPE_INT32, null),
                field("mediation_slot_id", 3, false, Type.TYPE_STRING, null),
                field("a_b", 4, false, Type.TYPE_STRING, null),
                field("test_id", 5, false, Type.TYPE_INT64, null),
                field("status", 6, false, Type.TYPE_INT32, null),
                field("total_timeout", 7, false, Type.TYPE_INT32, null),
                field("parallel_timeout", 8, false, Type.TYPE_INT32, null),
                field("concurrent_count", 9, false, Type.TYPE_INT32, null),
                field("waterfall_ad_sources", 10, true, Type.TYPE_MESSAGE, ".mediation.SdkConfig"),
                field("bidding_ad_sources", 11, true, Type.TYPE_MESSAGE, ".mediation.SdkConfig")))
            .addNestedType(message("CollectModule",
                field("status", 1, false, Type.TYPE_INT32, null),
                field("domain", 2, false, Type.TYPE_STRING, null),
                field("mode", 3, false, Type.TYPE_MESSAGE, ".mediation.Response.Mode")))
            .addNestedType(message("Mode",
                field("count", 1, false, Type.TYPE_INT32, null),
                field("times", 2, false, Type.TYPE_INT32, null))))
        .build();
    // buildFrom resolves every dotted type name and checks field names and numbers. The dependency
    // array is empty because no type refers outside this file.
    try {
      descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
    } catch (Descriptors.DescriptorValidationException e) {
      // Every static final field must be assigned on each path, so the catch has to throw.
      // Wrapping the validation error fails class loading, and later uses of the class get
      // NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
    // get(0) is SdkConfig only because it was the first addMessageType call above; each index
    // below follows the same rule.
    internal_static_mediation_SdkConfig_descriptor = descriptor.getMessageTypes().get(0);
    internal_static_mediation_SdkConfig_fieldAccessorTable = table(internal_static_mediation_SdkConfig_descriptor);
    internal_static_mediation_DeviceId_descriptor = descriptor.getMessageTypes().get(1);
    internal_static_mediation_DeviceId_fieldAccessorTable = table(internal_static_mediation_DeviceId_descriptor);
    internal_static_mediation_Request_descriptor = descriptor.getMessageTypes().get(2);
    internal_static_mediation_Request_fieldAccessorTable = table(internal_static_mediation_Request_descriptor);
    // Nested types are read from the parent descriptor, again in addNestedType order: App was
    // added first, so it is index 0.
    internal_static_mediation_Request_App_descriptor = internal_static_mediation_Request_descriptor.getNestedTypes().get(0);
    internal_static_mediation_Request_App_fieldAccessorTable = table(internal_static_mediation_Request_App_descriptor);
    internal_static_mediation_Request_Size_descriptor = internal_static_mediation_Request_descriptor.getNestedTypes().get(1);
    internal_static_mediation_Request_Size_fieldAccessorTable = table(internal_static_mediation_Request_Size_descriptor);
    internal_static_mediation_Request_Device_descriptor = internal_static_mediation_Request_descriptor.getNestedTypes().get(2);
    internal_static_mediation_Request_Device_fieldAccessorTable = table(internal_static_mediation_Request_Device_descriptor);
    internal_static_mediation_Response_descriptor = descriptor.getMessageTypes().get(3);
    internal_static_mediation_Response_fieldAccessorTable = table(internal_static_mediation_Response_descriptor);
    internal_static_mediation_Response_Strategy_descriptor = internal_static_mediation_Response_descriptor.getNestedTypes().get(0);
    internal_static_mediation_Response_Strategy_fieldAccessorTable = table(internal_static_mediation_Response_Strategy_descriptor);
    internal_static_mediation_Response_CollectModule_descriptor = internal_static_mediation_Response_descriptor.getNestedTypes().get(1);
    internal_static_mediation_Response_CollectModule_fieldAccessorTable = table(internal_static_mediation_Response_CollectModule_descriptor);
    internal_static_mediation_Response_Mode_descriptor = internal_static_mediation_Response_descriptor.getNestedTypes().get(2);
    internal_static_mediation_Response_Mode_fieldAccessorTable = table(internal_static_mediation_Response_Mode_descriptor);
  }
}
