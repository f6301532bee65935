// Stand-in for the native route-guidance engine's JNI layer (libhawiinav, SWIG module swig_hawiinav_didi):
// the engine is native code that cannot run here. Each struct is kept in Java as a field map per
// pointer (new/set/get/delete), arrays as consecutive pointers, pointer-to-pointer as a held value,
// enum getters give each constant its position, and directors are kept per pointer.
package com.didi.hawiinav.swig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class swig_hawiinav_didiJNI {
  /**
   * Stands in for native memory. Each pointer value is a key, and its map holds that struct's
   * fields by name. A field name starting with & holds the pointer of a nested struct block.
   */
  private static final Map<Long, Map<String, Object>> HEAP = new ConcurrentHashMap<>();
  /**
   * Element count of each block, keyed by the pointer to its first element. free and copyOf read
   * it so that they cover a whole array, not just its first slot.
   */
  private static final Map<Long, Integer> SIZES = new ConcurrentHashMap<>();
  /**
   * Java objects handed to director_connect or change_ownership, keyed by the pointer they came
   * with. free drops the entry along with the struct.
   */
  static final Map<Long, Object> DIRECTORS = new ConcurrentHashMap<>();
  /**
   * The next pointer value to hand out. It only grows, so a freed pointer is not handed out again.
   * It starts above 0, so no block is ever given the null pointer.
   */
  private static long next = 16;

  /** Allocates n consecutive structs and returns the pointer to the first. */
  static synchronized long alloc(int n) {
    long p = next;
    // Each block is followed by one pointer value that alloc never hands out, so neighbouring
    // blocks do not touch. For example, from next = 16, alloc(3) returns 16, fills 16, 17 and 18,
    // and leaves next at 20. A count of zero or less still gets one element.
    next += Math.max(n, 1) + 1;
    for (int i = 0; i < Math.max(n, 1); i++) HEAP.put(p + i, new HashMap<>());
    SIZES.put(p, Math.max(n, 1));
    return p;
  }

  static void free(long p) {
    // A pointer with no recorded size is freed as a single slot.
    Integer n = SIZES.remove(p);
    for (int i = 0; i < (n == null ? 1 : n); i++) HEAP.remove(p + i);
    DIRECTORS.remove(p);
  }

  private static Map<String, Object> mem(long p) {
    Map<String, Object> m = HEAP.get(p);
    // A pointer with no block, such as a freed one, gets a fresh empty map that is kept, so later
    // reads give 0, false or null. Pointer 0 gets a map that is thrown away, so writes through it
    // are lost. In the library a field getter reads the memory at the address itself.
    if (m == null) {
      m = new HashMap<>();
      if (p != 0) HEAP.put(p, m);
    }
    return m;
  }

  static Object get(long p, String f) {
    // One lock on HEAP guards the per-struct HashMaps, which are not thread-safe, for each single
    // field read or write.
    synchronized (HEAP) {
      return mem(p).get(f);
    }
  }

  static void set(long p, String f, Object v) {
    synchronized (HEAP) {
      mem(p).put(f, v);
    }
  }

  static int i(long p, String f) {
    Object v = get(p, f);
    // A field never set reads as 0, as in a zero-initialised struct. The stored Number is
    // narrowed, so a value stored as a long and read here keeps only its low 32 bits.
    return v == null ? 0 : ((Number) v).intValue();
  }

  static long p(long p, String f) {
    Object v = get(p, f);
    return v == null ? 0 : ((Number) v).longValue();
  }

  static double d(long p, String f) {
    Object v = get(p, f);
    return v == null ? 0 : ((Number) v).doubleValue();
  }

  static boolean z(long p, String f) {
    // Only a stored Boolean.TRUE gives true; a field that was never set gives false.
    return Boolean.TRUE.equals(get(p, f));
  }

  /** Pointer to the struct held in field f, made empty on first use. */
  static synchronized long struct(long p, String f) {
    // The nested struct's pointer is kept under &f, and that prefix is what lets copyInto find it
    // and deep-copy it. The first read allocates an empty block, so this never returns 0, and
    // changes made through the returned pointer show up in later reads of the field.
    long c = p(p, "&" + f);
    if (c == 0) {
      c = alloc(1);
      set(p, "&" + f, c);
    }
    return c;
  }

  /** Stores a copy of the struct (or of the whole array) that src points at. */
  static synchronized void setStruct(long p, String f, long src) {
    set(p, "&" + f, src == 0 ? 0L : copyOf(src));
  }

  /** A new block holding copies of the structs at src (all elements when src starts an array). */
  static synchronized long copyOf(long src) {
    // When src is the first pointer of a block allocated with n elements, all n elements are
    // copied into a new block of n. Any other pointer, including one inside an array, copies a
    // single struct.
    Integer n = SIZES.get(src);
    int count = n == null ? 1 : n;
    long dst = alloc(count);
    for (int k = 0; k < count; k++) copyInto(dst + k, src + k);
    return dst;
  }

  static synchronized void copyInto(long dst, long src) {
    Map<String, Object> to = mem(dst);
    // The target's old fields are dropped first, so fields that only the target had do not survive
    // the copy.
    to.clear();
    for (Map.Entry<String, Object> e : new HashMap<>(mem(src)).entrySet()) {
      Object v = e.getValue();
      // A non-zero pointer under an & field is copied again through copyOf, so the copy owns its
      // own nested structs. For example, copying a GPS point also copies the route position block
      // it holds and, through that, the position's geo point. Other values, such as int arrays,
      // are shared with the source.
      if (e.getKey().startsWith("&") && v instanceof Long && (Long) v != 0) v = copyOf((Long) v);
      to.put(e.getKey(), v);
    }
  }

  public static int AutoPassViaPointMode_get() {
    return 0;
  }

  public static int CameraKind_FullBeam_get() {
    return 21;
  }

  public static int CameraKind_MovementSpeed_get() {
    return 26;
  }

  public static int CameraKind_PickUp_get() {
    return 23;
  }

  public static int CameraKind_RequiredCross_get() {
    return 25;
  }

  public static int CameraKind_RequiredLane_get() {
    return 24;
  }

  public static int CameraKind_SeatBelt_get() {
    return 22;
  }

  public static int CameraKind_VariableSpeed_get() {
    return 27;
  }

  public static int CameraKind_YieldPeds_get() {
    return 20;
  }

  public static int DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER_get() {
    return 1;
  }

  public static int DISPLAY_CHECKER_TO_VOICE_CHECKER_get() {
    return 0;
  }

  public static int EVENT_STATUS_ACTIVE_get() {
    return 64;
  }

  public static int EVENT_STATUS_FINISHED_get() {
    return 65;
  }

  public static int EVENT_STATUS_IDLE_get() {
    return 63;
  }

  public static int FETCH_DATA_FROM_VOICE_CHECKER_get() {
    return 4;
  }

  public static int LIGHT_SAFE_NOTIFY_get() {
    return 1;
  }

  public static int LOCATION_USE_DOUBLE_get() {
    return 62;
  }

  public static int MEDIUM_SAFE_NOTIFY_get() {
    return 2;
  }

  public static int MOVE_MOVE_get() {
    return 2;
  }

  public static int MOVE_NONE_get() {
    return 0;
  }

  public static int MOVE_STILL_get() {
    return 1;
  }

  public static int ManualPassViaPointMode_get() {
    return 1;
  }

  public static int NG_RET_BIGPACKAGE_ROUTEID_INVALID_get() {
    return 33;
  }

  public static int NG_RET_FAIL_get() {
    return 54;
  }

  public static int NG_RET_OK_get() {
    return 53;
  }

  public static int NG_RET_PARSE_ROUTE_FAIL_get() {
    return 56;
  }

  public static int NG_RET_RG_INVALID_get() {
    return 55;
  }

  public static int NG_VOICE_ASSISTANT_CLOSE_get() {
    return 0;
  }

  public static int NG_VOICE_ASSISTANT_OPEN_get() {
    return 1;
  }

  public static int NONE_SAFE_NOTIFY_get() {
    return 0;
  }

  public static int OutWayType_MM_get() {
    return 2;
  }

  public static int OutWayType_Vp_get() {
    return 1;
  }

  public static int OutWayType_unknown_get() {
    return 0;
  }

  public static int PARALLEL_ROAD_TYPE_MAIN_get() {
    return 0;
  }

  public static int PARALLEL_ROAD_TYPE_MAX_get() {
    return 3;
  }

  public static int PARALLEL_ROAD_TYPE_MIN_get() {
    return 2;
  }

  public static int PARALLEL_ROAD_TYPE_SECONDARY_get() {
    return 1;
  }

  public static int PS_VP_ARRIVE_get() {
    return 67;
  }

  public static int PS_VP_MATCH_get() {
    return 66;
  }

  public static int PS_VP_WAYOUT_get() {
    return 68;
  }

  public static int QUERY_ACTION_VOICE_TYPE_ASSISTANT_get() {
    return 1;
  }

  public static int QUERY_ACTION_VOICE_TYPE_DRIVER_get() {
    return 2;
  }

  public static int QUERY_ACTION_VOICE_TYPE_NONE_get() {
    return 0;
  }

  public static int RGCameraKind_BusOnlyWay_get() {
    return 5;
  }

  public static int RGCameraKind_ETC_get() {
    return 28;
  }

  public static int RGCameraKind_ElectronicMonitoring_get() {
    return 2;
  }

  public static int RGCameraKind_EmergencyWay_get() {
    return 7;
  }

  public static int RGCameraKind_FixedSpeedTraps_get() {
    return 3;
  }

  public static int RGCameraKind_GoToBeijing_get() {
    return 13;
  }

  public static int RGCameraKind_HOV_get() {
    return 16;
  }

  public static int RGCameraKind_IllegalPark_get() {
    return 18;
  }

  public static int RGCameraKind_LaLian_get() {
    return 17;
  }

  public static int RGCameraKind_LianxuEnter_get() {
    return 11;
  }

  public static int RGCameraKind_LianxuExit_get() {
    return 12;
  }

  public static int RGCameraKind_Max_get() {
    return 30;
  }

  public static int RGCameraKind_Min_get() {
    return 29;
  }

  public static int RGCameraKind_MobileSpeedZone_get() {
    return 4;
  }

  public static int RGCameraKind_NoneMotorWay_get() {
    return 8;
  }

  public static int RGCameraKind_NumberLimit_get() {
    return 19;
  }

  public static int RGCameraKind_OneWay_get() {
    return 6;
  }

  public static int RGCameraKind_Other_get() {
    return 15;
  }

  public static int RGCameraKind_QujianEnter_get() {
    return 9;
  }

  public static int RGCameraKind_QujianExit_get() {
    return 10;
  }

  public static int RGCameraKind_RedLight_get() {
    return 1;
  }

  public static int RGCameraKind_TailNumber_get() {
    return 14;
  }

  public static int RGCameraKind_Unknown_get() {
    return 0;
  }

  /**
   * Like every struct-valued field getter here, this returns the pointer of a separate block
   * recorded in the parent. In the library it is an address inside the parent struct's own memory.
   */
  public static long RGCameraLimitDataInfo_endPos_get(long a0, RGCameraLimitDataInfo a1) {
    return struct(a0, "endPos");
  }

  /**
   * A null source stores 0, so the next read allocates a fresh empty struct. Otherwise the source
   * is copied, so later changes to the source do not reach this field.
   */
  public static void RGCameraLimitDataInfo_endPos_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "endPos", a2);
  }

  public static boolean RGCameraLimitDataInfo_inSectionCamera_get(long a0, RGCameraLimitDataInfo a1) {
    return z(a0, "inSectionCamera");
  }

  public static void RGCameraLimitDataInfo_inSectionCamera_set(long a0, RGCameraLimitDataInfo a1, boolean a2) {
    set(a0, "inSectionCamera", a2);
  }

  public static long RGCameraLimitDataInfo_sectionCamEnterPoint_get(long a0, RGCameraLimitDataInfo a1) {
    return struct(a0, "sectionCamEnterPoint");
  }

  public static void RGCameraLimitDataInfo_sectionCamEnterPoint_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "sectionCamEnterPoint", a2);
  }

  public static float RGCameraLimitDataInfo_sectionCamEnterTime_get(long a0, RGCameraLimitDataInfo a1) {
    return (float) d(a0, "sectionCamEnterTime");
  }

  public static void RGCameraLimitDataInfo_sectionCamEnterTime_set(long a0, RGCameraLimitDataInfo a1, float a2) {
    set(a0, "sectionCamEnterTime", a2);
  }

  public static long RGCameraLimitDataInfo_sectionCamStartPoint_get(long a0, RGCameraLimitDataInfo a1) {
    return struct(a0, "sectionCamStartPoint");
  }

  public static void RGCameraLimitDataInfo_sectionCamStartPoint_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "sectionCamStartPoint", a2);
  }

  public static long RGCameraLimitDataInfo_sectionCamStartTimePoint_get(long a0, RGCameraLimitDataInfo a1) {
    return struct(a0, "sectionCamStartTimePoint");
  }

  public static void RGCameraLimitDataInfo_sectionCamStartTimePoint_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "sectionCamStartTimePoint", a2);
  }

  public static long RGCameraLimitDataInfo_sectionLimitSpeed_get(long a0, RGCameraLimitDataInfo a1) {
    return p(a0, "sectionLimitSpeed");
  }

  public static void RGCameraLimitDataInfo_sectionLimitSpeed_set(long a0, RGCameraLimitDataInfo a1, long a2) {
    set(a0, "sectionLimitSpeed", a2);
  }

  public static boolean RGCreatPara_t_force_yaw_get(long a0, RGCreatPara_t a1) {
    return z(a0, "force_yaw");
  }

  public static void RGCreatPara_t_force_yaw_set(long a0, RGCreatPara_t a1, boolean a2) {
    set(a0, "force_yaw", a2);
  }

  public static boolean RGCreatPara_t_multi_yaw_get(long a0, RGCreatPara_t a1) {
    return z(a0, "multi_yaw");
  }

  public static void RGCreatPara_t_multi_yaw_set(long a0, RGCreatPara_t a1, boolean a2) {
    set(a0, "multi_yaw", a2);
  }

  public static String RGCreatPara_t_order_id_get(long a0, RGCreatPara_t a1) {
    return (String) get(a0, "order_id");
  }

  public static void RGCreatPara_t_order_id_set(long a0, RGCreatPara_t a1, String a2) {
    set(a0, "order_id", a2);
  }

  public static String RGCreatPara_t_szVoicePkgPath_get(long a0, RGCreatPara_t a1) {
    return (String) get(a0, "szVoicePkgPath");
  }

  public static void RGCreatPara_t_szVoicePkgPath_set(long a0, RGCreatPara_t a1, String a2) {
    set(a0, "szVoicePkgPath", a2);
  }

  public static String RGCreatPara_t_userNGInfoDir_get(long a0, RGCreatPara_t a1) {
    return (String) get(a0, "userNGInfoDir");
  }

  public static void RGCreatPara_t_userNGInfoDir_set(long a0, RGCreatPara_t a1, String a2) {
    set(a0, "userNGInfoDir", a2);
  }

  public static long RGDICamera_V2_t_cameraCount_get(long a0, RGDICamera_V2_t a1) {
    return p(a0, "cameraCount");
  }

  public static void RGDICamera_V2_t_cameraCount_set(long a0, RGDICamera_V2_t a1, long a2) {
    set(a0, "cameraCount", a2);
  }

  public static long RGDICamera_V2_t_camerasArray_get(long a0, RGDICamera_V2_t a1) {
    return struct(a0, "camerasArray");
  }

  public static void RGDICamera_V2_t_camerasArray_set(long a0, RGDICamera_V2_t a1, long a2, RGDICamera_t a3) {
    setStruct(a0, "camerasArray", a2);
  }

  public static long RGDICamera_V2_t_groupId_get(long a0, RGDICamera_V2_t a1) {
    return p(a0, "groupId");
  }

  public static void RGDICamera_V2_t_groupId_set(long a0, RGDICamera_V2_t a1, long a2) {
    set(a0, "groupId", a2);
  }

  public static int RGDICamera_V2_t_style_get(long a0, RGDICamera_V2_t a1) {
    return i(a0, "style");
  }

  public static void RGDICamera_V2_t_style_set(long a0, RGDICamera_V2_t a1, int a2) {
    set(a0, "style", a2);
  }

  public static int RGDIKind_Avoid_TrafficRegulation_get() {
    return 23;
  }

  public static int RGDIKind_Camera_V2_get() {
    return 29;
  }

  public static int RGDIKind_Camera_get() {
    return 8;
  }

  public static int RGDIKind_Destination_get() {
    return 13;
  }

  public static int RGDIKind_EnlargeMap_get() {
    return 1;
  }

  public static int RGDIKind_HighWayFacilityInfo_get() {
    return 20;
  }

  public static int RGDIKind_Hint_get() {
    return 30;
  }

  public static int RGDIKind_IllegalPark_get() {
    return 17;
  }

  public static int RGDIKind_Intersection_get() {
    return 0;
  }

  public static int RGDIKind_JamDialog_get() {
    return 36;
  }

  public static int RGDIKind_Junction_get() {
    return 6;
  }

  public static int RGDIKind_Lane_get() {
    return 3;
  }

  public static int RGDIKind_LimitSpeedSection_CameraContinues_get() {
    return 10;
  }

  public static int RGDIKind_LimitSpeedSection_Camera_get() {
    return 9;
  }

  public static int RGDIKind_LimitSpeedSection_Road_get() {
    return 11;
  }

  public static int RGDIKind_Marker_get() {
    return 14;
  }

  public static int RGDIKind_Mjo_get() {
    return 18;
  }

  public static int RGDIKind_Null_get() {
    return 33;
  }

  public static int RGDIKind_PassPointVerify_get() {
    return 28;
  }

  public static int RGDIKind_QRPay_get() {
    return 15;
  }

  public static int RGDIKind_Sa_get() {
    return 5;
  }

  public static int RGDIKind_SafeNotify_get() {
    return 27;
  }

  public static int RGDIKind_SpaceTimeSafety_get() {
    return 22;
  }

  public static int RGDIKind_SpeedIcon_get() {
    return 31;
  }

  public static int RGDIKind_StreetViewOfBoardingPoint_get() {
    return 24;
  }

  public static int RGDIKind_StreetViewOfDest_get() {
    return 21;
  }

  public static int RGDIKind_Tollgate_get() {
    return 2;
  }

  public static int RGDIKind_TrafficAccidentBubble_get() {
    return 26;
  }

  public static int RGDIKind_TrafficAccidentDialog_get() {
    return 34;
  }

  public static int RGDIKind_TrafficBtnIcon_get() {
    return 32;
  }

  public static int RGDIKind_TrafficCause_get() {
    return 40;
  }

  public static int RGDIKind_TrafficEvent_Radar_get() {
    return 37;
  }

  public static int RGDIKind_TrafficGuideIcon_get() {
    return 39;
  }

  public static int RGDIKind_TrafficLight_Count_Zero_get() {
    return 25;
  }

  public static int RGDIKind_TrafficPoint_get() {
    return 12;
  }

  public static int RGDIKind_TrafficSectionSegments_get() {
    return 38;
  }

  public static int RGDIKind_TrafficSection_get() {
    return 16;
  }

  public static int RGDIKind_Tunnel_get() {
    return 4;
  }

  public static int RGDIKind_VDRTips_get() {
    return 35;
  }

  public static int RGDIKind_VecEnlargeMap_get() {
    return 19;
  }

  public static int RGDIKind_WarningSign_get() {
    return 7;
  }

  public static String RGDILane_t_arrow_get(long a0, RGDILane_t a1) {
    return (String) get(a0, "arrow");
  }

  public static void RGDILane_t_arrow_set(long a0, RGDILane_t a1, String a2) {
    set(a0, "arrow", a2);
  }

  public static int RGDILane_t_emptyCount_get(long a0, RGDILane_t a1) {
    return i(a0, "emptyCount");
  }

  public static void RGDILane_t_emptyCount_set(long a0, RGDILane_t a1, int a2) {
    set(a0, "emptyCount", a2);
  }

  public static int RGDILane_t_eventId_get(long a0, RGDILane_t a1) {
    return i(a0, "eventId");
  }

  public static void RGDILane_t_eventId_set(long a0, RGDILane_t a1, int a2) {
    set(a0, "eventId", a2);
  }

  public static String RGDILane_t_flag_get(long a0, RGDILane_t a1) {
    return (String) get(a0, "flag");
  }

  public static void RGDILane_t_flag_set(long a0, RGDILane_t a1, String a2) {
    set(a0, "flag", a2);
  }

  public static boolean RGDILane_t_hasRecommend_get(long a0, RGDILane_t a1) {
    return z(a0, "hasRecommend");
  }

  public static void RGDILane_t_hasRecommend_set(long a0, RGDILane_t a1, boolean a2) {
    set(a0, "hasRecommend", a2);
  }

  public static java.math.BigInteger RGDILane_t_linkId_get(long a0, RGDILane_t a1) {
    Object v = get(a0, "linkId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGDILane_t_linkId_set(long a0, RGDILane_t a1, java.math.BigInteger a2) {
    set(a0, "linkId", a2);
  }

  public static String RGDILane_t_property_get(long a0, RGDILane_t a1) {
    return (String) get(a0, "property");
  }

  public static void RGDILane_t_property_set(long a0, RGDILane_t a1, String a2) {
    set(a0, "property", a2);
  }

  public static String RGDILane_t_recflag_get(long a0, RGDILane_t a1) {
    return (String) get(a0, "recflag");
  }

  public static void RGDILane_t_recflag_set(long a0, RGDILane_t a1, String a2) {
    set(a0, "recflag", a2);
  }

  public static long RGDILane_t_recommendInfo_get(long a0, RGDILane_t a1) {
    return struct(a0, "recommendInfo");
  }

  public static void RGDILane_t_recommendInfo_set(long a0, RGDILane_t a1, long a2, RGDIRecommendLane a3) {
    setStruct(a0, "recommendInfo", a2);
  }

  public static int RGDILane_t_recommendState_get(long a0, RGDILane_t a1) {
    return i(a0, "recommendState");
  }

  public static void RGDILane_t_recommendState_set(long a0, RGDILane_t a1, int a2) {
    set(a0, "recommendState", a2);
  }

  public static long RGDILane_t_targetPos_get(long a0, RGDILane_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDILane_t_targetPos_set(long a0, RGDILane_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static int RGDILane_t_totalCount_get(long a0, RGDILane_t a1) {
    return i(a0, "totalCount");
  }

  public static void RGDILane_t_totalCount_set(long a0, RGDILane_t a1, int a2) {
    set(a0, "totalCount", a2);
  }

  public static long RGDILimitSpeedSection_t_beginPos_get(long a0, RGDILimitSpeedSection_t a1) {
    return struct(a0, "beginPos");
  }

  public static void RGDILimitSpeedSection_t_beginPos_set(long a0, RGDILimitSpeedSection_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "beginPos", a2);
  }

  public static long RGDILimitSpeedSection_t_endPos_get(long a0, RGDILimitSpeedSection_t a1) {
    return struct(a0, "endPos");
  }

  public static void RGDILimitSpeedSection_t_endPos_set(long a0, RGDILimitSpeedSection_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "endPos", a2);
  }

  public static int RGDILimitSpeedSection_t_enterTime_get(long a0, RGDILimitSpeedSection_t a1) {
    return i(a0, "enterTime");
  }

  public static void RGDILimitSpeedSection_t_enterTime_set(long a0, RGDILimitSpeedSection_t a1, int a2) {
    set(a0, "enterTime", a2);
  }

  public static boolean RGDILimitSpeedSection_t_isOverspeed_get(long a0, RGDILimitSpeedSection_t a1) {
    return z(a0, "isOverspeed");
  }

  public static void RGDILimitSpeedSection_t_isOverspeed_set(long a0, RGDILimitSpeedSection_t a1, boolean a2) {
    set(a0, "isOverspeed", a2);
  }

  public static long RGDILimitSpeedSection_t_limitSpeedValue_get(long a0, RGDILimitSpeedSection_t a1) {
    return p(a0, "limitSpeedValue");
  }

  public static void RGDILimitSpeedSection_t_limitSpeedValue_set(long a0, RGDILimitSpeedSection_t a1, long a2) {
    set(a0, "limitSpeedValue", a2);
  }

  public static long RGDIMarker_tArray_cast(long a0, RGDIMarker_tArray a1) {
    return a0;
  }

  public static long RGDIMarker_tArray_frompointer(long a0, RGDIMarker_t a1) {
    return a0;
  }

  /**
   * Returns a copy of the element, as the library's array getitem does. Here, though, at index 0
   * the pointer starts the array, so copyOf copies every element. The result is then a block of
   * the array's full length whose first element is the one asked for. The same holds for each
   * _tArray getitem below.
   */
  public static long RGDIMarker_tArray_getitem(long a0, RGDIMarker_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGDIMarker_tArray_setitem(long a0, RGDIMarker_tArray a1, int a2, long a3, RGDIMarker_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int[] RGDIMarker_t_msg_get(long a0, RGDIMarker_t a1) {
    return (int[]) get(a0, "msg");
  }

  public static void RGDIMarker_t_msg_set(long a0, RGDIMarker_t a1, int[] a2) {
    set(a0, "msg", a2);
  }

  public static void RGDIMarker_t_pp_assign(long a0, RGDIMarker_t_pp a1, long a2, RGDIMarker_t a3) {
    set(a0, "v", a2);
  }

  public static long RGDIMarker_t_pp_cast(long a0, RGDIMarker_t_pp a1) {
    return a0;
  }

  public static long RGDIMarker_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGDIMarker_t_pp_value(long a0, RGDIMarker_t_pp a1) {
    return p(a0, "v");
  }

  public static long RGDIMarker_t_targetPos_get(long a0, RGDIMarker_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIMarker_t_targetPos_set(long a0, RGDIMarker_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static long RGDIMjo_t_MjoId_get(long a0, RGDIMjo_t a1) {
    return p(a0, "MjoId");
  }

  public static void RGDIMjo_t_MjoId_set(long a0, RGDIMjo_t a1, long a2) {
    set(a0, "MjoId", a2);
  }

  public static long RGDIMjo_t_MjoVersion_get(long a0, RGDIMjo_t a1) {
    return p(a0, "MjoVersion");
  }

  public static void RGDIMjo_t_MjoVersion_set(long a0, RGDIMjo_t a1, long a2) {
    set(a0, "MjoVersion", a2);
  }

  public static long RGDIMjo_t_targetPos_get(long a0, RGDIMjo_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIMjo_t_targetPos_set(long a0, RGDIMjo_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static long RGDIPassPointVerify_t_targetPos_get(long a0, RGDIPassPointVerify_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIPassPointVerify_t_targetPos_set(long a0, RGDIPassPointVerify_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static java.math.BigInteger RGDIQRPay_t_linkId_get(long a0, RGDIQRPay_t a1) {
    Object v = get(a0, "linkId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGDIQRPay_t_linkId_set(long a0, RGDIQRPay_t a1, java.math.BigInteger a2) {
    set(a0, "linkId", a2);
  }

  public static long RGDIQRPay_t_targetPos_get(long a0, RGDIQRPay_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIQRPay_t_targetPos_set(long a0, RGDIQRPay_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static int[] RGDIReasonForUnreasonableRoute_t_reasonName_get(long a0, RGDIReasonForUnreasonableRoute_t a1) {
    return (int[]) get(a0, "reasonName");
  }

  public static void RGDIReasonForUnreasonableRoute_t_reasonName_set(long a0, RGDIReasonForUnreasonableRoute_t a1, int[] a2) {
    set(a0, "reasonName", a2);
  }

  public static long RGDIReasonForUnreasonableRoute_t_reason_get(long a0, RGDIReasonForUnreasonableRoute_t a1) {
    return struct(a0, "reason");
  }

  public static void RGDIReasonForUnreasonableRoute_t_reason_set(long a0, RGDIReasonForUnreasonableRoute_t a1, long a2, RGReasonForUnreasonableRoute_t a3) {
    setStruct(a0, "reason", a2);
  }

  public static long RGDIReasonForUnreasonableRoute_t_targetPos_get(long a0, RGDIReasonForUnreasonableRoute_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIReasonForUnreasonableRoute_t_targetPos_set(long a0, RGDIReasonForUnreasonableRoute_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static long RGDIRecommendLane_beginPos_get(long a0, RGDIRecommendLane a1) {
    return struct(a0, "beginPos");
  }

  public static void RGDIRecommendLane_beginPos_set(long a0, RGDIRecommendLane a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "beginPos", a2);
  }

  public static long RGDIRecommendLane_endPos_get(long a0, RGDIRecommendLane a1) {
    return struct(a0, "endPos");
  }

  public static void RGDIRecommendLane_endPos_set(long a0, RGDIRecommendLane a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "endPos", a2);
  }

  public static String RGDIRecommendLane_recflag_get(long a0, RGDIRecommendLane a1) {
    return (String) get(a0, "recflag");
  }

  public static void RGDIRecommendLane_recflag_set(long a0, RGDIRecommendLane a1, String a2) {
    set(a0, "recflag", a2);
  }

  public static boolean RGDISA_t_hasNextSA_get(long a0, RGDISA_t a1) {
    return z(a0, "hasNextSA");
  }

  public static void RGDISA_t_hasNextSA_set(long a0, RGDISA_t a1, boolean a2) {
    set(a0, "hasNextSA", a2);
  }

  public static int[] RGDISA_t_name_get(long a0, RGDISA_t a1) {
    return (int[]) get(a0, "name");
  }

  public static void RGDISA_t_name_set(long a0, RGDISA_t a1, int[] a2) {
    set(a0, "name", a2);
  }

  public static int[] RGDISA_t_nextName_get(long a0, RGDISA_t a1) {
    return (int[]) get(a0, "nextName");
  }

  public static void RGDISA_t_nextName_set(long a0, RGDISA_t a1, int[] a2) {
    set(a0, "nextName", a2);
  }

  public static long RGDISA_t_nextTargetPos_get(long a0, RGDISA_t a1) {
    return struct(a0, "nextTargetPos");
  }

  public static void RGDISA_t_nextTargetPos_set(long a0, RGDISA_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "nextTargetPos", a2);
  }

  public static long RGDISA_t_targetPos_get(long a0, RGDISA_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDISA_t_targetPos_set(long a0, RGDISA_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static int RGDISafeNotify_t_minSpeed_get(long a0, RGDISafeNotify_t a1) {
    return i(a0, "minSpeed");
  }

  public static void RGDISafeNotify_t_minSpeed_set(long a0, RGDISafeNotify_t a1, int a2) {
    set(a0, "minSpeed", a2);
  }

  public static int RGDISafeNotify_t_triggerSpeed_get(long a0, RGDISafeNotify_t a1) {
    return i(a0, "triggerSpeed");
  }

  public static void RGDISafeNotify_t_triggerSpeed_set(long a0, RGDISafeNotify_t a1, int a2) {
    set(a0, "triggerSpeed", a2);
  }

  public static int RGDISafeNotify_t_type_get(long a0, RGDISafeNotify_t a1) {
    return i(a0, "type");
  }

  public static void RGDISafeNotify_t_type_set(long a0, RGDISafeNotify_t a1, int a2) {
    set(a0, "type", a2);
  }

  public static int RGDISpaceTimeSafety_t_eventId_get(long a0, RGDISpaceTimeSafety_t a1) {
    return i(a0, "eventId");
  }

  public static void RGDISpaceTimeSafety_t_eventId_set(long a0, RGDISpaceTimeSafety_t a1, int a2) {
    set(a0, "eventId", a2);
  }

  public static boolean RGDISpaceTimeSafety_t_isBubbleReport_get(long a0, RGDISpaceTimeSafety_t a1) {
    return z(a0, "isBubbleReport");
  }

  public static void RGDISpaceTimeSafety_t_isBubbleReport_set(long a0, RGDISpaceTimeSafety_t a1, boolean a2) {
    set(a0, "isBubbleReport", a2);
  }

  public static int RGDISpaceTimeSafety_t_limitSpeed_get(long a0, RGDISpaceTimeSafety_t a1) {
    return i(a0, "limitSpeed");
  }

  public static void RGDISpaceTimeSafety_t_limitSpeed_set(long a0, RGDISpaceTimeSafety_t a1, int a2) {
    set(a0, "limitSpeed", a2);
  }

  public static java.math.BigInteger RGDISpaceTimeSafety_t_messageID_get(long a0, RGDISpaceTimeSafety_t a1) {
    Object v = get(a0, "messageID"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGDISpaceTimeSafety_t_messageID_set(long a0, RGDISpaceTimeSafety_t a1, java.math.BigInteger a2) {
    set(a0, "messageID", a2);
  }

  public static int RGDISpaceTimeSafety_t_sightCategory_get(long a0, RGDISpaceTimeSafety_t a1) {
    return i(a0, "sightCategory");
  }

  public static void RGDISpaceTimeSafety_t_sightCategory_set(long a0, RGDISpaceTimeSafety_t a1, int a2) {
    set(a0, "sightCategory", a2);
  }

  public static int RGDISpaceTimeSafety_t_style_get(long a0, RGDISpaceTimeSafety_t a1) {
    return i(a0, "style");
  }

  public static void RGDISpaceTimeSafety_t_style_set(long a0, RGDISpaceTimeSafety_t a1, int a2) {
    set(a0, "style", a2);
  }

  public static long RGDISpaceTimeSafety_t_targetPos_get(long a0, RGDISpaceTimeSafety_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDISpaceTimeSafety_t_targetPos_set(long a0, RGDISpaceTimeSafety_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static int RGDISpeedIcon_t_averSpeedIconKind_get(long a0, RGDISpeedIcon_t a1) {
    return i(a0, "averSpeedIconKind");
  }

  public static void RGDISpeedIcon_t_averSpeedIconKind_set(long a0, RGDISpeedIcon_t a1, int a2) {
    set(a0, "averSpeedIconKind", a2);
  }

  public static boolean RGDISpeedIcon_t_averSpeedStatusChanged_get(long a0, RGDISpeedIcon_t a1) {
    return z(a0, "averSpeedStatusChanged");
  }

  public static void RGDISpeedIcon_t_averSpeedStatusChanged_set(long a0, RGDISpeedIcon_t a1, boolean a2) {
    set(a0, "averSpeedStatusChanged", a2);
  }

  public static long RGDISpeedIcon_t_averageSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return p(a0, "averageSpeed");
  }

  public static void RGDISpeedIcon_t_averageSpeed_set(long a0, RGDISpeedIcon_t a1, long a2) {
    set(a0, "averageSpeed", a2);
  }

  public static int RGDISpeedIcon_t_gpsSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return i(a0, "gpsSpeed");
  }

  public static void RGDISpeedIcon_t_gpsSpeed_set(long a0, RGDISpeedIcon_t a1, int a2) {
    set(a0, "gpsSpeed", a2);
  }

  public static long RGDISpeedIcon_t_limitSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return p(a0, "limitSpeed");
  }

  public static void RGDISpeedIcon_t_limitSpeed_set(long a0, RGDISpeedIcon_t a1, long a2) {
    set(a0, "limitSpeed", a2);
  }

  public static java.math.BigInteger RGDISpeedIcon_t_linkId_get(long a0, RGDISpeedIcon_t a1) {
    Object v = get(a0, "linkId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGDISpeedIcon_t_linkId_set(long a0, RGDISpeedIcon_t a1, java.math.BigInteger a2) {
    set(a0, "linkId", a2);
  }

  public static long RGDISpeedIcon_t_linkSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return p(a0, "linkSpeed");
  }

  public static void RGDISpeedIcon_t_linkSpeed_set(long a0, RGDISpeedIcon_t a1, long a2) {
    set(a0, "linkSpeed", a2);
  }

  public static float RGDISpeedIcon_t_remanentDistance_get(long a0, RGDISpeedIcon_t a1) {
    return (float) d(a0, "remanentDistance");
  }

  public static void RGDISpeedIcon_t_remanentDistance_set(long a0, RGDISpeedIcon_t a1, float a2) {
    set(a0, "remanentDistance", a2);
  }

  public static int RGDISpeedIcon_t_speedIconKind_get(long a0, RGDISpeedIcon_t a1) {
    return i(a0, "speedIconKind");
  }

  public static void RGDISpeedIcon_t_speedIconKind_set(long a0, RGDISpeedIcon_t a1, int a2) {
    set(a0, "speedIconKind", a2);
  }

  public static boolean RGDISpeedIcon_t_statusChanged_get(long a0, RGDISpeedIcon_t a1) {
    return z(a0, "statusChanged");
  }

  public static void RGDISpeedIcon_t_statusChanged_set(long a0, RGDISpeedIcon_t a1, boolean a2) {
    set(a0, "statusChanged", a2);
  }

  public static int RGDISpeedKind_Blue_Icon_Flash_get() {
    return 1;
  }

  public static int RGDISpeedKind_Blue_get() {
    return 0;
  }

  public static int RGDISpeedKind_Null_get() {
    return 2;
  }

  public static int RGDISpeedKind_Red_IconAndMask_Flash_get() {
    return 5;
  }

  public static int RGDISpeedKind_Red_Icon_Flash_get() {
    return 4;
  }

  public static int RGDISpeedKind_Red_get() {
    return 3;
  }

  public static int[] RGDIStreetViewOfBoardingPoint_t_dayImgUrl_get(long a0, RGDIStreetViewOfBoardingPoint_t a1) {
    return (int[]) get(a0, "dayImgUrl");
  }

  public static void RGDIStreetViewOfBoardingPoint_t_dayImgUrl_set(long a0, RGDIStreetViewOfBoardingPoint_t a1, int[] a2) {
    set(a0, "dayImgUrl", a2);
  }

  public static int[] RGDIStreetViewOfBoardingPoint_t_nightImgUrl_get(long a0, RGDIStreetViewOfBoardingPoint_t a1) {
    return (int[]) get(a0, "nightImgUrl");
  }

  public static void RGDIStreetViewOfBoardingPoint_t_nightImgUrl_set(long a0, RGDIStreetViewOfBoardingPoint_t a1, int[] a2) {
    set(a0, "nightImgUrl", a2);
  }

  public static long RGDIStreetViewOfBoardingPoint_t_targetPos_get(long a0, RGDIStreetViewOfBoardingPoint_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIStreetViewOfBoardingPoint_t_targetPos_set(long a0, RGDIStreetViewOfBoardingPoint_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static boolean RGDIStreetViewOfDest_t_activate_get(long a0, RGDIStreetViewOfDest_t a1) {
    return z(a0, "activate");
  }

  public static void RGDIStreetViewOfDest_t_activate_set(long a0, RGDIStreetViewOfDest_t a1, boolean a2) {
    set(a0, "activate", a2);
  }

  public static long RGDIStreetViewOfDest_t_checkTimingOfShowingPic_get(long a0, RGDIStreetViewOfDest_t a1) {
    return struct(a0, "checkTimingOfShowingPic");
  }

  public static void RGDIStreetViewOfDest_t_checkTimingOfShowingPic_set(long a0, RGDIStreetViewOfDest_t a1, long a2, RGEventCheckTiming_t a3) {
    setStruct(a0, "checkTimingOfShowingPic", a2);
  }

  public static int[] RGDIStreetViewOfDest_t_imgUrl_get(long a0, RGDIStreetViewOfDest_t a1) {
    return (int[]) get(a0, "imgUrl");
  }

  public static void RGDIStreetViewOfDest_t_imgUrl_set(long a0, RGDIStreetViewOfDest_t a1, int[] a2) {
    set(a0, "imgUrl", a2);
  }

  public static long RGDIStreetViewOfDest_t_targetPos_get(long a0, RGDIStreetViewOfDest_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDIStreetViewOfDest_t_targetPos_set(long a0, RGDIStreetViewOfDest_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static long RGDITimeCond_t_startTime_get(long a0, RGDITimeCond_t a1) {
    return p(a0, "startTime");
  }

  public static void RGDITimeCond_t_startTime_set(long a0, RGDITimeCond_t a1, long a2) {
    set(a0, "startTime", a2);
  }

  public static long RGDITimeCond_t_stopTime_get(long a0, RGDITimeCond_t a1) {
    return p(a0, "stopTime");
  }

  public static void RGDITimeCond_t_stopTime_set(long a0, RGDITimeCond_t a1, long a2) {
    set(a0, "stopTime", a2);
  }

  public static long RGDITimeCond_t_weekday_get(long a0, RGDITimeCond_t a1) {
    return p(a0, "weekday");
  }

  public static void RGDITimeCond_t_weekday_set(long a0, RGDITimeCond_t a1, long a2) {
    set(a0, "weekday", a2);
  }

  public static int[] RGDITollgate_t_name_get(long a0, RGDITollgate_t a1) {
    return (int[]) get(a0, "name");
  }

  public static void RGDITollgate_t_name_set(long a0, RGDITollgate_t a1, int[] a2) {
    set(a0, "name", a2);
  }

  public static long RGDITollgate_t_targetPos_get(long a0, RGDITollgate_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDITollgate_t_targetPos_set(long a0, RGDITollgate_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static long RGDITrafficAccidentDialog_t_accidentInfo_get(long a0, RGDITrafficAccidentDialog_t a1) {
    return struct(a0, "accidentInfo");
  }

  public static void RGDITrafficAccidentDialog_t_accidentInfo_set(long a0, RGDITrafficAccidentDialog_t a1, long a2, RGTrafficIconPoint_t a3) {
    setStruct(a0, "accidentInfo", a2);
  }

  public static long RGDITrafficCause_t_endPos_get(long a0, RGDITrafficCause_t a1) {
    return struct(a0, "endPos");
  }

  public static void RGDITrafficCause_t_endPos_set(long a0, RGDITrafficCause_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "endPos", a2);
  }

  public static int[] RGDITrafficCause_t_jsonStr_get(long a0, RGDITrafficCause_t a1) {
    return (int[]) get(a0, "jsonStr");
  }

  public static void RGDITrafficCause_t_jsonStr_set(long a0, RGDITrafficCause_t a1, int[] a2) {
    set(a0, "jsonStr", a2);
  }

  public static java.math.BigInteger RGDITrafficCause_t_messageId_get(long a0, RGDITrafficCause_t a1) {
    Object v = get(a0, "messageId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGDITrafficCause_t_messageId_set(long a0, RGDITrafficCause_t a1, java.math.BigInteger a2) {
    set(a0, "messageId", a2);
  }

  public static int RGDITrafficCause_t_totalDistance_get(long a0, RGDITrafficCause_t a1) {
    return i(a0, "totalDistance");
  }

  public static void RGDITrafficCause_t_totalDistance_set(long a0, RGDITrafficCause_t a1, int a2) {
    set(a0, "totalDistance", a2);
  }

  public static int RGDITrafficCause_t_trafficStatus_get(long a0, RGDITrafficCause_t a1) {
    return i(a0, "trafficStatus");
  }

  public static void RGDITrafficCause_t_trafficStatus_set(long a0, RGDITrafficCause_t a1, int a2) {
    set(a0, "trafficStatus", a2);
  }

  public static long RGDITrafficImage_tArray_cast(long a0, RGDITrafficImage_tArray a1) {
    return a0;
  }

  public static long RGDITrafficImage_tArray_frompointer(long a0, RGDITrafficImage_t a1) {
    return a0;
  }

  public static long RGDITrafficImage_tArray_getitem(long a0, RGDITrafficImage_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGDITrafficImage_tArray_setitem(long a0, RGDITrafficImage_tArray a1, int a2, long a3, RGDITrafficImage_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static long RGDITrafficImage_t_eventUsefulCount_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "eventUsefulCount");
  }

  public static void RGDITrafficImage_t_eventUsefulCount_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "eventUsefulCount", a2);
  }

  public static long RGDITrafficImage_t_eventUselessCount_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "eventUselessCount");
  }

  public static void RGDITrafficImage_t_eventUselessCount_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "eventUselessCount", a2);
  }

  public static int[] RGDITrafficImage_t_imageSource_get(long a0, RGDITrafficImage_t a1) {
    return (int[]) get(a0, "imageSource");
  }

  public static void RGDITrafficImage_t_imageSource_set(long a0, RGDITrafficImage_t a1, int[] a2) {
    set(a0, "imageSource", a2);
  }

  public static int RGDITrafficImage_t_imgInterval_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "imgInterval");
  }

  public static void RGDITrafficImage_t_imgInterval_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "imgInterval", a2);
  }

  public static int RGDITrafficImage_t_jamImgUrlCnt_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "jamImgUrlCnt");
  }

  public static void RGDITrafficImage_t_jamImgUrlCnt_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "jamImgUrlCnt", a2);
  }

  public static long RGDITrafficImage_t_jamImgUrls_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "jamImgUrls");
  }

  public static void RGDITrafficImage_t_jamImgUrls_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "jamImgUrls", a2);
  }

  public static int RGDITrafficImage_t_jamLength_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "jamLength");
  }

  public static void RGDITrafficImage_t_jamLength_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "jamLength", a2);
  }

  public static int RGDITrafficImage_t_jamThumbImgUrlCnt_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "jamThumbImgUrlCnt");
  }

  public static void RGDITrafficImage_t_jamThumbImgUrlCnt_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "jamThumbImgUrlCnt", a2);
  }

  public static String RGDITrafficImage_t_jamVideoImageURL_get(long a0, RGDITrafficImage_t a1) {
    return (String) get(a0, "jamVideoImageURL");
  }

  public static void RGDITrafficImage_t_jamVideoImageURL_set(long a0, RGDITrafficImage_t a1, String a2) {
    set(a0, "jamVideoImageURL", a2);
  }

  public static int RGDITrafficImage_t_jamVideoThumbUrlCnt_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "jamVideoThumbUrlCnt");
  }

  public static void RGDITrafficImage_t_jamVideoThumbUrlCnt_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "jamVideoThumbUrlCnt", a2);
  }

  public static long RGDITrafficImage_t_jamVideoThumbUrls_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "jamVideoThumbUrls");
  }

  public static void RGDITrafficImage_t_jamVideoThumbUrls_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "jamVideoThumbUrls", a2);
  }

  public static int RGDITrafficImage_t_jamVideoUrlCnt_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "jamVideoUrlCnt");
  }

  public static void RGDITrafficImage_t_jamVideoUrlCnt_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "jamVideoUrlCnt", a2);
  }

  public static long RGDITrafficImage_t_jamVideoUrls_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "jamVideoUrls");
  }

  public static void RGDITrafficImage_t_jamVideoUrls_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "jamVideoUrls", a2);
  }

  public static long RGDITrafficImage_t_picPos_get(long a0, RGDITrafficImage_t a1) {
    return struct(a0, "picPos");
  }

  public static void RGDITrafficImage_t_picPos_set(long a0, RGDITrafficImage_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "picPos", a2);
  }

  public static int RGDITrafficImage_t_priority_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "priority");
  }

  public static void RGDITrafficImage_t_priority_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "priority", a2);
  }

  public static int[] RGDITrafficImage_t_roadName_get(long a0, RGDITrafficImage_t a1) {
    return (int[]) get(a0, "roadName");
  }

  public static void RGDITrafficImage_t_roadName_set(long a0, RGDITrafficImage_t a1, int[] a2) {
    set(a0, "roadName", a2);
  }

  public static int RGDITrafficImage_t_status_get(long a0, RGDITrafficImage_t a1) {
    return i(a0, "status");
  }

  public static void RGDITrafficImage_t_status_set(long a0, RGDITrafficImage_t a1, int a2) {
    set(a0, "status", a2);
  }

  public static long RGDITrafficImage_t_thumbUrls_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "thumbUrls");
  }

  public static void RGDITrafficImage_t_thumbUrls_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "thumbUrls", a2);
  }

  public static String RGDITrafficImage_t_uniqueId_get(long a0, RGDITrafficImage_t a1) {
    return (String) get(a0, "uniqueId");
  }

  public static void RGDITrafficImage_t_uniqueId_set(long a0, RGDITrafficImage_t a1, String a2) {
    set(a0, "uniqueId", a2);
  }

  public static long RGDITrafficImage_t_urlsHash_get(long a0, RGDITrafficImage_t a1) {
    return p(a0, "urlsHash");
  }

  public static void RGDITrafficImage_t_urlsHash_set(long a0, RGDITrafficImage_t a1, long a2) {
    set(a0, "urlsHash", a2);
  }

  public static int RGDITrafficJamDialog_t_action_get(long a0, RGDITrafficJamDialog_t a1) {
    return i(a0, "action");
  }

  public static void RGDITrafficJamDialog_t_action_set(long a0, RGDITrafficJamDialog_t a1, int a2) {
    set(a0, "action", a2);
  }

  public static int RGDITrafficJamDialog_t_eventId_get(long a0, RGDITrafficJamDialog_t a1) {
    return i(a0, "eventId");
  }

  public static void RGDITrafficJamDialog_t_eventId_set(long a0, RGDITrafficJamDialog_t a1, int a2) {
    set(a0, "eventId", a2);
  }

  public static long RGDITrafficJamDialog_t_info_get(long a0, RGDITrafficJamDialog_t a1) {
    return struct(a0, "info");
  }

  public static void RGDITrafficJamDialog_t_info_set(long a0, RGDITrafficJamDialog_t a1, long a2, RGDITrafficImage_t a3) {
    setStruct(a0, "info", a2);
  }

  public static java.math.BigInteger RGDITrafficJamDialog_t_messageId_get(long a0, RGDITrafficJamDialog_t a1) {
    Object v = get(a0, "messageId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGDITrafficJamDialog_t_messageId_set(long a0, RGDITrafficJamDialog_t a1, java.math.BigInteger a2) {
    set(a0, "messageId", a2);
  }

  public static long RGDITrafficJamPOI_t_endPos_get(long a0, RGDITrafficJamPOI_t a1) {
    return struct(a0, "endPos");
  }

  public static void RGDITrafficJamPOI_t_endPos_set(long a0, RGDITrafficJamPOI_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "endPos", a2);
  }

  public static int[] RGDITrafficJamPOI_t_poiName_get(long a0, RGDITrafficJamPOI_t a1) {
    return (int[]) get(a0, "poiName");
  }

  public static void RGDITrafficJamPOI_t_poiName_set(long a0, RGDITrafficJamPOI_t a1, int[] a2) {
    set(a0, "poiName", a2);
  }

  public static int RGDITrafficJamPOI_t_poiType_get(long a0, RGDITrafficJamPOI_t a1) {
    return i(a0, "poiType");
  }

  public static void RGDITrafficJamPOI_t_poiType_set(long a0, RGDITrafficJamPOI_t a1, int a2) {
    set(a0, "poiType", a2);
  }

  public static long RGDITrafficJamPOI_t_startPos_get(long a0, RGDITrafficJamPOI_t a1) {
    return struct(a0, "startPos");
  }

  public static void RGDITrafficJamPOI_t_startPos_set(long a0, RGDITrafficJamPOI_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "startPos", a2);
  }

  public static long RGDITrafficLightCountZero_t_targetPos_get(long a0, RGDITrafficLightCountZero_t a1) {
    return struct(a0, "targetPos");
  }

  public static void RGDITrafficLightCountZero_t_targetPos_set(long a0, RGDITrafficLightCountZero_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static long RGDITrafficLightCountZero_t_trafficLightInfo_get(long a0, RGDITrafficLightCountZero_t a1) {
    return struct(a0, "trafficLightInfo");
  }

  public static void RGDITrafficLightCountZero_t_trafficLightInfo_set(long a0, RGDITrafficLightCountZero_t a1, long a2, RGTrafficLightInfo_t a3) {
    setStruct(a0, "trafficLightInfo", a2);
  }

  public static long RGGPSPoint_tArray_cast(long a0, RGGPSPoint_tArray a1) {
    return a0;
  }

  public static long RGGPSPoint_tArray_frompointer(long a0, RGGPSPoint_t a1) {
    return a0;
  }

  public static long RGGPSPoint_tArray_getitem(long a0, RGGPSPoint_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGGPSPoint_tArray_setitem(long a0, RGGPSPoint_tArray a1, int a2, long a3, RGGPSPoint_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static float RGGPSPoint_t_flpBearing_get(long a0, RGGPSPoint_t a1) {
    return (float) d(a0, "flpBearing");
  }

  public static void RGGPSPoint_t_flpBearing_set(long a0, RGGPSPoint_t a1, float a2) {
    set(a0, "flpBearing", a2);
  }

  public static float RGGPSPoint_t_flpConfidence_get(long a0, RGGPSPoint_t a1) {
    return (float) d(a0, "flpConfidence");
  }

  public static void RGGPSPoint_t_flpConfidence_set(long a0, RGGPSPoint_t a1, float a2) {
    set(a0, "flpConfidence", a2);
  }

  public static int RGGPSPoint_t_flpStatus_get(long a0, RGGPSPoint_t a1) {
    return i(a0, "flpStatus");
  }

  public static void RGGPSPoint_t_flpStatus_set(long a0, RGGPSPoint_t a1, int a2) {
    set(a0, "flpStatus", a2);
  }

  public static int RGGPSPoint_t_gpsProvider_get(long a0, RGGPSPoint_t a1) {
    return i(a0, "gpsProvider");
  }

  public static void RGGPSPoint_t_gpsProvider_set(long a0, RGGPSPoint_t a1, int a2) {
    set(a0, "gpsProvider", a2);
  }

  public static float RGGPSPoint_t_heading_get(long a0, RGGPSPoint_t a1) {
    return (float) d(a0, "heading");
  }

  public static void RGGPSPoint_t_heading_set(long a0, RGGPSPoint_t a1, float a2) {
    set(a0, "heading", a2);
  }

  public static int RGGPSPoint_t_locationAccuracy_get(long a0, RGGPSPoint_t a1) {
    return i(a0, "locationAccuracy");
  }

  public static void RGGPSPoint_t_locationAccuracy_set(long a0, RGGPSPoint_t a1, int a2) {
    set(a0, "locationAccuracy", a2);
  }

  public static double RGGPSPoint_t_orgLat_get(long a0, RGGPSPoint_t a1) {
    return d(a0, "orgLat");
  }

  public static void RGGPSPoint_t_orgLat_set(long a0, RGGPSPoint_t a1, double a2) {
    set(a0, "orgLat", a2);
  }

  public static double RGGPSPoint_t_orgLng_get(long a0, RGGPSPoint_t a1) {
    return d(a0, "orgLng");
  }

  public static void RGGPSPoint_t_orgLng_set(long a0, RGGPSPoint_t a1, double a2) {
    set(a0, "orgLng", a2);
  }

  public static void RGGPSPoint_t_pp_assign(long a0, RGGPSPoint_t_pp a1, long a2, RGGPSPoint_t a3) {
    set(a0, "v", a2);
  }

  public static long RGGPSPoint_t_pp_cast(long a0, RGGPSPoint_t_pp a1) {
    return a0;
  }

  public static long RGGPSPoint_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGGPSPoint_t_pp_value(long a0, RGGPSPoint_t_pp a1) {
    return p(a0, "v");
  }

  public static long RGGPSPoint_t_routeMapPos_get(long a0, RGGPSPoint_t a1) {
    return struct(a0, "routeMapPos");
  }

  public static void RGGPSPoint_t_routeMapPos_set(long a0, RGGPSPoint_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "routeMapPos", a2);
  }

  public static int RGGPSPoint_t_source_get(long a0, RGGPSPoint_t a1) {
    return i(a0, "source");
  }

  public static void RGGPSPoint_t_source_set(long a0, RGGPSPoint_t a1, int a2) {
    set(a0, "source", a2);
  }

  public static int RGGPSPoint_t_timestamp_get(long a0, RGGPSPoint_t a1) {
    return i(a0, "timestamp");
  }

  public static void RGGPSPoint_t_timestamp_set(long a0, RGGPSPoint_t a1, int a2) {
    set(a0, "timestamp", a2);
  }

  public static int RGGPSPoint_t_vdrConf_get(long a0, RGGPSPoint_t a1) {
    return i(a0, "vdrConf");
  }

  public static void RGGPSPoint_t_vdrConf_set(long a0, RGGPSPoint_t a1, int a2) {
    set(a0, "vdrConf", a2);
  }

  public static float RGGPSPoint_t_velocity_get(long a0, RGGPSPoint_t a1) {
    return (float) d(a0, "velocity");
  }

  public static void RGGPSPoint_t_velocity_set(long a0, RGGPSPoint_t a1, float a2) {
    set(a0, "velocity", a2);
  }

  public static long RGGeoPoint_tArray_cast(long a0, RGGeoPoint_tArray a1) {
    return a0;
  }

  public static long RGGeoPoint_tArray_frompointer(long a0, RGGeoPoint_t a1) {
    return a0;
  }

  public static long RGGeoPoint_tArray_getitem(long a0, RGGeoPoint_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGGeoPoint_tArray_setitem(long a0, RGGeoPoint_tArray a1, int a2, long a3, RGGeoPoint_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int RGGeoPoint_t_lat_get(long a0, RGGeoPoint_t a1) {
    return i(a0, "lat");
  }

  public static void RGGeoPoint_t_lat_set(long a0, RGGeoPoint_t a1, int a2) {
    set(a0, "lat", a2);
  }

  public static int RGGeoPoint_t_lng_get(long a0, RGGeoPoint_t a1) {
    return i(a0, "lng");
  }

  public static void RGGeoPoint_t_lng_set(long a0, RGGeoPoint_t a1, int a2) {
    set(a0, "lng", a2);
  }

  public static int RGJunctionKind_Left_get() {
    return 0;
  }

  public static int RGJunctionKind_Right_get() {
    return 1;
  }

  public static long RGLastTrafficVoiceInfo_t_checkTiming_get(long a0, RGLastTrafficVoiceInfo_t a1) {
    return struct(a0, "checkTiming");
  }

  public static void RGLastTrafficVoiceInfo_t_checkTiming_set(long a0, RGLastTrafficVoiceInfo_t a1, long a2, RGEventCheckTiming_t a3) {
    setStruct(a0, "checkTiming", a2);
  }

  public static int RGLastTrafficVoiceInfo_t_trafficStatus_get(long a0, RGLastTrafficVoiceInfo_t a1) {
    return i(a0, "trafficStatus");
  }

  public static void RGLastTrafficVoiceInfo_t_trafficStatus_set(long a0, RGLastTrafficVoiceInfo_t a1, int a2) {
    set(a0, "trafficStatus", a2);
  }

  public static int RGLastTrafficVoiceInfo_t_vopKind_get(long a0, RGLastTrafficVoiceInfo_t a1) {
    return i(a0, "vopKind");
  }

  public static void RGLastTrafficVoiceInfo_t_vopKind_set(long a0, RGLastTrafficVoiceInfo_t a1, int a2) {
    set(a0, "vopKind", a2);
  }

  public static java.math.BigInteger RGLostVoiceInfoToSever_t_route_id_get(long a0, RGLostVoiceInfoToSever_t a1) {
    Object v = get(a0, "route_id"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGLostVoiceInfoToSever_t_route_id_set(long a0, RGLostVoiceInfoToSever_t a1, java.math.BigInteger a2) {
    set(a0, "route_id", a2);
  }

  public static int RGLostVoiceInfoToSever_t_voiceNums_get(long a0, RGLostVoiceInfoToSever_t a1) {
    return i(a0, "voiceNums");
  }

  public static void RGLostVoiceInfoToSever_t_voiceNums_set(long a0, RGLostVoiceInfoToSever_t a1, int a2) {
    set(a0, "voiceNums", a2);
  }

  public static long RGLostVoiceInfoToSever_t_voices_get(long a0, RGLostVoiceInfoToSever_t a1) {
    return struct(a0, "voices");
  }

  public static void RGLostVoiceInfoToSever_t_voices_set(long a0, RGLostVoiceInfoToSever_t a1, long a2, RGLostVoice_t a3) {
    setStruct(a0, "voices", a2);
  }

  public static long RGLostVoice_tArray_cast(long a0, RGLostVoice_tArray a1) {
    return a0;
  }

  public static long RGLostVoice_tArray_frompointer(long a0, RGLostVoice_t a1) {
    return a0;
  }

  public static long RGLostVoice_tArray_getitem(long a0, RGLostVoice_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGLostVoice_tArray_setitem(long a0, RGLostVoice_tArray a1, int a2, long a3, RGLostVoice_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static long RGLostVoice_t_checkTiming_get(long a0, RGLostVoice_t a1) {
    return struct(a0, "checkTiming");
  }

  public static void RGLostVoice_t_checkTiming_set(long a0, RGLostVoice_t a1, long a2, RGEventCheckTiming_t a3) {
    setStruct(a0, "checkTiming", a2);
  }

  public static int RGLostVoice_t_distanceKind_get(long a0, RGLostVoice_t a1) {
    return i(a0, "distanceKind");
  }

  public static void RGLostVoice_t_distanceKind_set(long a0, RGLostVoice_t a1, int a2) {
    set(a0, "distanceKind", a2);
  }

  public static long RGLostVoice_t_index_get(long a0, RGLostVoice_t a1) {
    return p(a0, "index");
  }

  public static void RGLostVoice_t_index_set(long a0, RGLostVoice_t a1, long a2) {
    set(a0, "index", a2);
  }

  public static int RGLostVoice_t_missReason_get(long a0, RGLostVoice_t a1) {
    return i(a0, "missReason");
  }

  public static void RGLostVoice_t_missReason_set(long a0, RGLostVoice_t a1, int a2) {
    set(a0, "missReason", a2);
  }

  public static long RGLostVoice_t_priority_get(long a0, RGLostVoice_t a1) {
    return p(a0, "priority");
  }

  public static void RGLostVoice_t_priority_set(long a0, RGLostVoice_t a1, long a2) {
    set(a0, "priority", a2);
  }

  public static int RGLostVoice_t_subKind_get(long a0, RGLostVoice_t a1) {
    return i(a0, "subKind");
  }

  public static void RGLostVoice_t_subKind_set(long a0, RGLostVoice_t a1, int a2) {
    set(a0, "subKind", a2);
  }

  public static int RGLostVoice_t_targeKind_get(long a0, RGLostVoice_t a1) {
    return i(a0, "targeKind");
  }

  public static void RGLostVoice_t_targeKind_set(long a0, RGLostVoice_t a1, int a2) {
    set(a0, "targeKind", a2);
  }

  public static long RGLostVoice_t_ttsContent_get(long a0, RGLostVoice_t a1) {
    return p(a0, "ttsContent");
  }

  public static void RGLostVoice_t_ttsContent_set(long a0, RGLostVoice_t a1, long a2) {
    set(a0, "ttsContent", a2);
  }

  public static long RGMJOLinkModel_tArray_cast(long a0, RGMJOLinkModel_tArray a1) {
    return a0;
  }

  public static long RGMJOLinkModel_tArray_frompointer(long a0, RGMJOLinkModel_t a1) {
    return a0;
  }

  public static long RGMJOLinkModel_tArray_getitem(long a0, RGMJOLinkModel_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGMJOLinkModel_tArray_setitem(long a0, RGMJOLinkModel_tArray a1, int a2, long a3, RGMJOLinkModel_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int RGMapRoutePoint_t_coorIdx_get(long a0, RGMapRoutePoint_t a1) {
    return i(a0, "coorIdx");
  }

  public static void RGMapRoutePoint_t_coorIdx_set(long a0, RGMapRoutePoint_t a1, int a2) {
    set(a0, "coorIdx", a2);
  }

  public static long RGMapRoutePoint_t_geoPoint_get(long a0, RGMapRoutePoint_t a1) {
    return struct(a0, "geoPoint");
  }

  public static void RGMapRoutePoint_t_geoPoint_set(long a0, RGMapRoutePoint_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "geoPoint", a2);
  }

  public static int RGMapRoutePoint_t_shapeOffset_get(long a0, RGMapRoutePoint_t a1) {
    return i(a0, "shapeOffset");
  }

  public static void RGMapRoutePoint_t_shapeOffset_set(long a0, RGMapRoutePoint_t a1, int a2) {
    set(a0, "shapeOffset", a2);
  }

  public static long RGNaviGuideInfos_t_NgPbData_get(long a0, RGNaviGuideInfos_t a1) {
    return struct(a0, "NgPbData");
  }

  public static void RGNaviGuideInfos_t_NgPbData_set(long a0, RGNaviGuideInfos_t a1, long a2, RGNaviGuidePbData_t a3) {
    setStruct(a0, "NgPbData", a2);
  }

  public static int RGNaviGuideInfos_t_ngPackageStrategy_get(long a0, RGNaviGuideInfos_t a1) {
    return i(a0, "ngPackageStrategy");
  }

  public static void RGNaviGuideInfos_t_ngPackageStrategy_set(long a0, RGNaviGuideInfos_t a1, int a2) {
    set(a0, "ngPackageStrategy", a2);
  }

  public static int RGNaviGuideInfos_t_ngPbCnt_get(long a0, RGNaviGuideInfos_t a1) {
    return i(a0, "ngPbCnt");
  }

  public static void RGNaviGuideInfos_t_ngPbCnt_set(long a0, RGNaviGuideInfos_t a1, int a2) {
    set(a0, "ngPbCnt", a2);
  }

  public static String RGNaviGuideInfos_t_recommendInfo_get(long a0, RGNaviGuideInfos_t a1) {
    return (String) get(a0, "recommendInfo");
  }

  public static void RGNaviGuideInfos_t_recommendInfo_set(long a0, RGNaviGuideInfos_t a1, String a2) {
    set(a0, "recommendInfo", a2);
  }

  public static long RGNaviGuideInfos_t_toastInfos_get(long a0, RGNaviGuideInfos_t a1) {
    return struct(a0, "toastInfos");
  }

  public static void RGNaviGuideInfos_t_toastInfos_set(long a0, RGNaviGuideInfos_t a1, long a2, RGToastInfo_t a3) {
    setStruct(a0, "toastInfos", a2);
  }

  public static int RGNaviGuideInfos_t_toastSize_get(long a0, RGNaviGuideInfos_t a1) {
    return i(a0, "toastSize");
  }

  public static void RGNaviGuideInfos_t_toastSize_set(long a0, RGNaviGuideInfos_t a1, int a2) {
    set(a0, "toastSize", a2);
  }

  public static int RGNaviGuidePbDataInner_t_linkBriefsCnt_get(long a0, RGNaviGuidePbDataInner_t a1) {
    return i(a0, "linkBriefsCnt");
  }

  public static void RGNaviGuidePbDataInner_t_linkBriefsCnt_set(long a0, RGNaviGuidePbDataInner_t a1, int a2) {
    set(a0, "linkBriefsCnt", a2);
  }

  public static long RGNaviGuidePbDataInner_t_linkBriefs_get(long a0, RGNaviGuidePbDataInner_t a1) {
    return struct(a0, "linkBriefs");
  }

  public static void RGNaviGuidePbDataInner_t_linkBriefs_set(long a0, RGNaviGuidePbDataInner_t a1, long a2, LinkBrief_t a3) {
    setStruct(a0, "linkBriefs", a2);
  }

  public static long RGNaviGuidePbData_tArray_cast(long a0, RGNaviGuidePbData_tArray a1) {
    return a0;
  }

  public static long RGNaviGuidePbData_tArray_frompointer(long a0, RGNaviGuidePbData_t a1) {
    return a0;
  }

  public static long RGNaviGuidePbData_tArray_getitem(long a0, RGNaviGuidePbData_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGNaviGuidePbData_tArray_setitem(long a0, RGNaviGuidePbData_tArray a1, int a2, long a3, RGNaviGuidePbData_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int RGNaviGuidePbData_t_eda_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "eda");
  }

  public static void RGNaviGuidePbData_t_eda_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "eda", a2);
  }

  public static int RGNaviGuidePbData_t_eta_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "eta");
  }

  public static void RGNaviGuidePbData_t_eta_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "eta", a2);
  }

  public static long RGNaviGuidePbData_t_futureTrafficPos_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "futureTrafficPos");
  }

  public static void RGNaviGuidePbData_t_futureTrafficPos_set(long a0, RGNaviGuidePbData_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "futureTrafficPos", a2);
  }

  public static String RGNaviGuidePbData_t_futureTrafficTagETA_get(long a0, RGNaviGuidePbData_t a1) {
    return (String) get(a0, "futureTrafficTagETA");
  }

  public static void RGNaviGuidePbData_t_futureTrafficTagETA_set(long a0, RGNaviGuidePbData_t a1, String a2) {
    set(a0, "futureTrafficTagETA", a2);
  }

  public static String RGNaviGuidePbData_t_futureTrafficTag_get(long a0, RGNaviGuidePbData_t a1) {
    return (String) get(a0, "futureTrafficTag");
  }

  public static void RGNaviGuidePbData_t_futureTrafficTag_set(long a0, RGNaviGuidePbData_t a1, String a2) {
    set(a0, "futureTrafficTag", a2);
  }

  public static String RGNaviGuidePbData_t_futureTrafficUniqueId_get(long a0, RGNaviGuidePbData_t a1) {
    return (String) get(a0, "futureTrafficUniqueId");
  }

  public static void RGNaviGuidePbData_t_futureTrafficUniqueId_set(long a0, RGNaviGuidePbData_t a1, String a2) {
    set(a0, "futureTrafficUniqueId", a2);
  }

  public static String RGNaviGuidePbData_t_hitRestrictType_get(long a0, RGNaviGuidePbData_t a1) {
    return (String) get(a0, "hitRestrictType");
  }

  public static void RGNaviGuidePbData_t_hitRestrictType_set(long a0, RGNaviGuidePbData_t a1, String a2) {
    set(a0, "hitRestrictType", a2);
  }

  public static boolean RGNaviGuidePbData_t_isCharge_get(long a0, RGNaviGuidePbData_t a1) {
    return z(a0, "isCharge");
  }

  public static void RGNaviGuidePbData_t_isCharge_set(long a0, RGNaviGuidePbData_t a1, boolean a2) {
    set(a0, "isCharge", a2);
  }

  public static int RGNaviGuidePbData_t_jamImageCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "jamImageCnt");
  }

  public static void RGNaviGuidePbData_t_jamImageCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "jamImageCnt", a2);
  }

  public static long RGNaviGuidePbData_t_jamImageInfo_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "jamImageInfo");
  }

  public static void RGNaviGuidePbData_t_jamImageInfo_set(long a0, RGNaviGuidePbData_t a1, long a2, RGDITrafficImage_t a3) {
    setStruct(a0, "jamImageInfo", a2);
  }

  public static int RGNaviGuidePbData_t_lightCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "lightCnt");
  }

  public static void RGNaviGuidePbData_t_lightCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "lightCnt", a2);
  }

  public static int RGNaviGuidePbData_t_mapPointsCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "mapPointsCnt");
  }

  public static void RGNaviGuidePbData_t_mapPointsCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "mapPointsCnt", a2);
  }

  public static long RGNaviGuidePbData_t_mapPoints_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "mapPoints");
  }

  public static void RGNaviGuidePbData_t_mapPoints_set(long a0, RGNaviGuidePbData_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "mapPoints", a2);
  }

  public static int RGNaviGuidePbData_t_passPointsCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "passPointsCnt");
  }

  public static void RGNaviGuidePbData_t_passPointsCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "passPointsCnt", a2);
  }

  public static long RGNaviGuidePbData_t_passPoints_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "passPoints");
  }

  public static void RGNaviGuidePbData_t_passPoints_set(long a0, RGNaviGuidePbData_t a1, long a2, RGPassingPoint_t a3) {
    setStruct(a0, "passPoints", a2);
  }

  public static int RGNaviGuidePbData_t_reasonCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "reasonCnt");
  }

  public static void RGNaviGuidePbData_t_reasonCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "reasonCnt", a2);
  }

  public static long RGNaviGuidePbData_t_reasonInfo_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "reasonInfo");
  }

  public static void RGNaviGuidePbData_t_reasonInfo_set(long a0, RGNaviGuidePbData_t a1, long a2, RGReasonForUnreasonableRoute_t a3) {
    setStruct(a0, "reasonInfo", a2);
  }

  public static int RGNaviGuidePbData_t_roadNameCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "roadNameCnt");
  }

  public static void RGNaviGuidePbData_t_roadNameCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "roadNameCnt", a2);
  }

  public static long RGNaviGuidePbData_t_roadName_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "roadName");
  }

  public static void RGNaviGuidePbData_t_roadName_set(long a0, RGNaviGuidePbData_t a1, long a2, RGRoadName_t a3) {
    setStruct(a0, "roadName", a2);
  }

  public static java.math.BigInteger RGNaviGuidePbData_t_routeId_get(long a0, RGNaviGuidePbData_t a1) {
    Object v = get(a0, "routeId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGNaviGuidePbData_t_routeId_set(long a0, RGNaviGuidePbData_t a1, java.math.BigInteger a2) {
    set(a0, "routeId", a2);
  }

  public static String RGNaviGuidePbData_t_routeTraitNameTag_get(long a0, RGNaviGuidePbData_t a1) {
    return (String) get(a0, "routeTraitNameTag");
  }

  public static void RGNaviGuidePbData_t_routeTraitNameTag_set(long a0, RGNaviGuidePbData_t a1, String a2) {
    set(a0, "routeTraitNameTag", a2);
  }

  public static long RGNaviGuidePbData_t_toastInfo_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "toastInfo");
  }

  public static void RGNaviGuidePbData_t_toastInfo_set(long a0, RGNaviGuidePbData_t a1, long a2, RGToastInfo_t a3) {
    setStruct(a0, "toastInfo", a2);
  }

  public static int RGNaviGuidePbData_t_toastSize_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "toastSize");
  }

  public static void RGNaviGuidePbData_t_toastSize_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "toastSize", a2);
  }

  public static String RGNaviGuidePbData_t_tollChargePrice_get(long a0, RGNaviGuidePbData_t a1) {
    return (String) get(a0, "tollChargePrice");
  }

  public static void RGNaviGuidePbData_t_tollChargePrice_set(long a0, RGNaviGuidePbData_t a1, String a2) {
    set(a0, "tollChargePrice", a2);
  }

  public static long RGNaviGuidePbData_t_tollPos_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "tollPos");
  }

  public static void RGNaviGuidePbData_t_tollPos_set(long a0, RGNaviGuidePbData_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "tollPos", a2);
  }

  public static int RGNaviGuidePbData_t_trafficLineCnt_get(long a0, RGNaviGuidePbData_t a1) {
    return i(a0, "trafficLineCnt");
  }

  public static void RGNaviGuidePbData_t_trafficLineCnt_set(long a0, RGNaviGuidePbData_t a1, int a2) {
    set(a0, "trafficLineCnt", a2);
  }

  public static long RGNaviGuidePbData_t_trafficLine_get(long a0, RGNaviGuidePbData_t a1) {
    return struct(a0, "trafficLine");
  }

  public static void RGNaviGuidePbData_t_trafficLine_set(long a0, RGNaviGuidePbData_t a1, long a2, RGTrafficLine_t a3) {
    setStruct(a0, "trafficLine", a2);
  }

  public static String RGOrderPbData_t_avoidEventId_get(long a0, RGOrderPbData_t a1) {
    return (String) get(a0, "avoidEventId");
  }

  public static void RGOrderPbData_t_avoidEventId_set(long a0, RGOrderPbData_t a1, String a2) {
    set(a0, "avoidEventId", a2);
  }

  public static double RGOrderPbData_t_confidence_get(long a0, RGOrderPbData_t a1) {
    return d(a0, "confidence");
  }

  public static void RGOrderPbData_t_confidence_set(long a0, RGOrderPbData_t a1, double a2) {
    set(a0, "confidence", a2);
  }

  public static int RGOrderPbData_t_extendDataSize_get(long a0, RGOrderPbData_t a1) {
    return i(a0, "extendDataSize");
  }

  public static void RGOrderPbData_t_extendDataSize_set(long a0, RGOrderPbData_t a1, int a2) {
    set(a0, "extendDataSize", a2);
  }

  public static long RGOrderPbData_t_extendData_get(long a0, RGOrderPbData_t a1) {
    return p(a0, "extendData");
  }

  public static void RGOrderPbData_t_extendData_set(long a0, RGOrderPbData_t a1, long a2) {
    set(a0, "extendData", a2);
  }

  public static boolean RGOrderPbData_t_hasWaitPickupGuide_get(long a0, RGOrderPbData_t a1) {
    return z(a0, "hasWaitPickupGuide");
  }

  public static void RGOrderPbData_t_hasWaitPickupGuide_set(long a0, RGOrderPbData_t a1, boolean a2) {
    set(a0, "hasWaitPickupGuide", a2);
  }

  public static int RGOrderPbData_t_mainSideYawType_get(long a0, RGOrderPbData_t a1) {
    return i(a0, "mainSideYawType");
  }

  public static void RGOrderPbData_t_mainSideYawType_set(long a0, RGOrderPbData_t a1, int a2) {
    set(a0, "mainSideYawType", a2);
  }

  public static boolean RGOrderPbData_t_mandatory_get(long a0, RGOrderPbData_t a1) {
    return z(a0, "mandatory");
  }

  public static void RGOrderPbData_t_mandatory_set(long a0, RGOrderPbData_t a1, boolean a2) {
    set(a0, "mandatory", a2);
  }

  public static long RGOrderPbData_t_pickupPageGuidePic_get(long a0, RGOrderPbData_t a1) {
    return struct(a0, "pickupPageGuidePic");
  }

  public static void RGOrderPbData_t_pickupPageGuidePic_set(long a0, RGOrderPbData_t a1, long a2, RGWaitPickupPageGuidePicInfo a3) {
    setStruct(a0, "pickupPageGuidePic", a2);
  }

  public static int RGOrderPbData_t_ret_code_get(long a0, RGOrderPbData_t a1) {
    return i(a0, "ret_code");
  }

  public static void RGOrderPbData_t_ret_code_set(long a0, RGOrderPbData_t a1, int a2) {
    set(a0, "ret_code", a2);
  }

  public static int RGOrderPbData_t_trafficEventSize_get(long a0, RGOrderPbData_t a1) {
    return i(a0, "trafficEventSize");
  }

  public static void RGOrderPbData_t_trafficEventSize_set(long a0, RGOrderPbData_t a1, int a2) {
    set(a0, "trafficEventSize", a2);
  }

  public static long RGOrderPbData_t_trafficEvent_get(long a0, RGOrderPbData_t a1) {
    return p(a0, "trafficEvent");
  }

  public static void RGOrderPbData_t_trafficEvent_set(long a0, RGOrderPbData_t a1, long a2) {
    set(a0, "trafficEvent", a2);
  }

  public static int RGOverspeedStatistics_eventId_get(long a0, RGOverspeedStatistics a1) {
    return i(a0, "eventId");
  }

  public static void RGOverspeedStatistics_eventId_set(long a0, RGOverspeedStatistics a1, int a2) {
    set(a0, "eventId", a2);
  }

  public static boolean RGOverspeedStatistics_isWarningIconShow_get(long a0, RGOverspeedStatistics a1) {
    return z(a0, "isWarningIconShow");
  }

  public static void RGOverspeedStatistics_isWarningIconShow_set(long a0, RGOverspeedStatistics a1, boolean a2) {
    set(a0, "isWarningIconShow", a2);
  }

  public static boolean RGOverspeedStatistics_isWarningVoiced_get(long a0, RGOverspeedStatistics a1) {
    return z(a0, "isWarningVoiced");
  }

  public static void RGOverspeedStatistics_isWarningVoiced_set(long a0, RGOverspeedStatistics a1, boolean a2) {
    set(a0, "isWarningVoiced", a2);
  }

  public static int RGOverspeedStatistics_limitSpeed_get(long a0, RGOverspeedStatistics a1) {
    return i(a0, "limitSpeed");
  }

  public static void RGOverspeedStatistics_limitSpeed_set(long a0, RGOverspeedStatistics a1, int a2) {
    set(a0, "limitSpeed", a2);
  }

  public static int RGOverspeedStatistics_roadType_get(long a0, RGOverspeedStatistics a1) {
    return i(a0, "roadType");
  }

  public static void RGOverspeedStatistics_roadType_set(long a0, RGOverspeedStatistics a1, int a2) {
    set(a0, "roadType", a2);
  }

  public static long RGOverspeedStatistics_targetPos_get(long a0, RGOverspeedStatistics a1) {
    return struct(a0, "targetPos");
  }

  public static void RGOverspeedStatistics_targetPos_set(long a0, RGOverspeedStatistics a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetPos", a2);
  }

  public static float RGOverspeedStatistics_velocity_get(long a0, RGOverspeedStatistics a1) {
    return (float) d(a0, "velocity");
  }

  public static void RGOverspeedStatistics_velocity_set(long a0, RGOverspeedStatistics a1, float a2) {
    set(a0, "velocity", a2);
  }

  public static long RGPassPointInfo_geoPoint_get(long a0, RGPassPointInfo a1) {
    return struct(a0, "geoPoint");
  }

  public static void RGPassPointInfo_geoPoint_set(long a0, RGPassPointInfo a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "geoPoint", a2);
  }

  public static boolean RGPassPointInfo_passed_get(long a0, RGPassPointInfo a1) {
    return z(a0, "passed");
  }

  public static void RGPassPointInfo_passed_set(long a0, RGPassPointInfo a1, boolean a2) {
    set(a0, "passed", a2);
  }

  public static long RGPassingPoint_tArray_cast(long a0, RGPassingPoint_tArray a1) {
    return a0;
  }

  public static long RGPassingPoint_tArray_frompointer(long a0, RGPassingPoint_t a1) {
    return a0;
  }

  public static long RGPassingPoint_tArray_getitem(long a0, RGPassingPoint_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGPassingPoint_tArray_setitem(long a0, RGPassingPoint_tArray a1, int a2, long a3, RGPassingPoint_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static long RGPassingPoint_t_coorIdx_get(long a0, RGPassingPoint_t a1) {
    return p(a0, "coorIdx");
  }

  public static void RGPassingPoint_t_coorIdx_set(long a0, RGPassingPoint_t a1, long a2) {
    set(a0, "coorIdx", a2);
  }

  public static long RGPassingPoint_t_geoPoint_get(long a0, RGPassingPoint_t a1) {
    return struct(a0, "geoPoint");
  }

  public static void RGPassingPoint_t_geoPoint_set(long a0, RGPassingPoint_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "geoPoint", a2);
  }

  public static long RGPassingPoint_t_index_get(long a0, RGPassingPoint_t a1) {
    return p(a0, "index");
  }

  public static void RGPassingPoint_t_index_set(long a0, RGPassingPoint_t a1, long a2) {
    set(a0, "index", a2);
  }

  public static boolean RGPassingPoint_t_isArrived_get(long a0, RGPassingPoint_t a1) {
    return z(a0, "isArrived");
  }

  public static void RGPassingPoint_t_isArrived_set(long a0, RGPassingPoint_t a1, boolean a2) {
    set(a0, "isArrived", a2);
  }

  public static long RGPbData_tArray_cast(long a0, RGPbData_tArray a1) {
    return a0;
  }

  public static long RGPbData_tArray_frompointer(long a0, RGPbData_t a1) {
    return a0;
  }

  public static long RGPbData_tArray_getitem(long a0, RGPbData_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGPbData_tArray_setitem(long a0, RGPbData_tArray a1, int a2, long a3, RGPbData_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static long RGPbData_t_ngInfos_get(long a0, RGPbData_t a1) {
    return struct(a0, "ngInfos");
  }

  public static void RGPbData_t_ngInfos_set(long a0, RGPbData_t a1, long a2, RGNaviGuideInfos_t a3) {
    setStruct(a0, "ngInfos", a2);
  }

  public static long RGPbData_t_orderPbData_get(long a0, RGPbData_t a1) {
    return struct(a0, "orderPbData");
  }

  public static void RGPbData_t_orderPbData_set(long a0, RGPbData_t a1, long a2, RGOrderPbData_t a3) {
    setStruct(a0, "orderPbData", a2);
  }

  public static void RGPbData_t_pp_assign(long a0, RGPbData_t_pp a1, long a2, RGPbData_t a3) {
    set(a0, "v", a2);
  }

  public static long RGPbData_t_pp_cast(long a0, RGPbData_t_pp a1) {
    return a0;
  }

  public static long RGPbData_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGPbData_t_pp_value(long a0, RGPbData_t_pp a1) {
    return p(a0, "v");
  }

  public static int RGPickupGuidePicInfo_picUrlCnt_get(long a0, RGPickupGuidePicInfo a1) {
    return i(a0, "picUrlCnt");
  }

  public static void RGPickupGuidePicInfo_picUrlCnt_set(long a0, RGPickupGuidePicInfo a1, int a2) {
    set(a0, "picUrlCnt", a2);
  }

  public static long RGPickupGuidePicInfo_picUrls_get(long a0, RGPickupGuidePicInfo a1) {
    return p(a0, "picUrls");
  }

  public static void RGPickupGuidePicInfo_picUrls_set(long a0, RGPickupGuidePicInfo a1, long a2) {
    set(a0, "picUrls", a2);
  }

  public static String RGPickupGuidePicInfo_thumbPicUrl_get(long a0, RGPickupGuidePicInfo a1) {
    return (String) get(a0, "thumbPicUrl");
  }

  public static void RGPickupGuidePicInfo_thumbPicUrl_set(long a0, RGPickupGuidePicInfo a1, String a2) {
    set(a0, "thumbPicUrl", a2);
  }

  public static int RGPoint_t_x_get(long a0, RGPoint_t a1) {
    return i(a0, "x");
  }

  public static void RGPoint_t_x_set(long a0, RGPoint_t a1, int a2) {
    set(a0, "x", a2);
  }

  public static int RGPoint_t_y_get(long a0, RGPoint_t a1) {
    return i(a0, "y");
  }

  public static void RGPoint_t_y_set(long a0, RGPoint_t a1, int a2) {
    set(a0, "y", a2);
  }

  public static long RGReasonForUnreasonableRoute_tArray_cast(long a0, RGReasonForUnreasonableRoute_tArray a1) {
    return a0;
  }

  public static long RGReasonForUnreasonableRoute_tArray_frompointer(long a0, RGReasonForUnreasonableRoute_t a1) {
    return a0;
  }

  public static long RGReasonForUnreasonableRoute_tArray_getitem(long a0, RGReasonForUnreasonableRoute_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGReasonForUnreasonableRoute_tArray_setitem(long a0, RGReasonForUnreasonableRoute_tArray a1, int a2, long a3, RGReasonForUnreasonableRoute_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static long RGReasonForUnreasonableRoute_t_actualLocation_get(long a0, RGReasonForUnreasonableRoute_t a1) {
    return struct(a0, "actualLocation");
  }

  public static void RGReasonForUnreasonableRoute_t_actualLocation_set(long a0, RGReasonForUnreasonableRoute_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "actualLocation", a2);
  }

  public static long RGReasonForUnreasonableRoute_t_iconAngle_get(long a0, RGReasonForUnreasonableRoute_t a1) {
    return p(a0, "iconAngle");
  }

  public static void RGReasonForUnreasonableRoute_t_iconAngle_set(long a0, RGReasonForUnreasonableRoute_t a1, long a2) {
    set(a0, "iconAngle", a2);
  }

  public static void RGReasonForUnreasonableRoute_t_pp_assign(long a0, RGReasonForUnreasonableRoute_t_pp a1, long a2, RGReasonForUnreasonableRoute_t a3) {
    set(a0, "v", a2);
  }

  public static long RGReasonForUnreasonableRoute_t_pp_cast(long a0, RGReasonForUnreasonableRoute_t_pp a1) {
    return a0;
  }

  public static long RGReasonForUnreasonableRoute_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGReasonForUnreasonableRoute_t_pp_value(long a0, RGReasonForUnreasonableRoute_t_pp a1) {
    return p(a0, "v");
  }

  public static long RGReasonForUnreasonableRoute_t_reasonID_get(long a0, RGReasonForUnreasonableRoute_t a1) {
    return p(a0, "reasonID");
  }

  public static void RGReasonForUnreasonableRoute_t_reasonID_set(long a0, RGReasonForUnreasonableRoute_t a1, long a2) {
    set(a0, "reasonID", a2);
  }

  public static int RGReasonForUnreasonableRoute_t_trafficRegulationsType_get(long a0, RGReasonForUnreasonableRoute_t a1) {
    return i(a0, "trafficRegulationsType");
  }

  public static void RGReasonForUnreasonableRoute_t_trafficRegulationsType_set(long a0, RGReasonForUnreasonableRoute_t a1, int a2) {
    set(a0, "trafficRegulationsType", a2);
  }

  public static int RGReasonForUnreasonableRoute_t_type_get(long a0, RGReasonForUnreasonableRoute_t a1) {
    return i(a0, "type");
  }

  public static void RGReasonForUnreasonableRoute_t_type_set(long a0, RGReasonForUnreasonableRoute_t a1, int a2) {
    set(a0, "type", a2);
  }

  public static long RGRouteTag_tArray_cast(long a0, RGRouteTag_tArray a1) {
    return a0;
  }

  public static long RGRouteTag_tArray_frompointer(long a0, RGRouteTag_t a1) {
    return a0;
  }

  public static long RGRouteTag_tArray_getitem(long a0, RGRouteTag_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGRouteTag_tArray_setitem(long a0, RGRouteTag_tArray a1, int a2, long a3, RGRouteTag_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static void RGRouteTag_t_pp_assign(long a0, RGRouteTag_t_pp a1, long a2, RGRouteTag_t a3) {
    set(a0, "v", a2);
  }

  public static long RGRouteTag_t_pp_cast(long a0, RGRouteTag_t_pp a1) {
    return a0;
  }

  public static long RGRouteTag_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGRouteTag_t_pp_value(long a0, RGRouteTag_t_pp a1) {
    return p(a0, "v");
  }

  public static int RGSEG_HINT_2_DIRECTION_ROAD_get() {
    return 5;
  }

  public static int RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD_get() {
    return 6;
  }

  public static int RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD_get() {
    return 7;
  }

  public static int RGSEG_HINT_DOWNSTAIRS_get() {
    return 2;
  }

  public static int RGSEG_HINT_ELEVATED_get() {
    return 1;
  }

  public static int RGSEG_HINT_MAIN_ROAD_get() {
    return 3;
  }

  public static int RGSEG_HINT_MAX_get() {
    return 9;
  }

  public static int RGSEG_HINT_MIN_get() {
    return 8;
  }

  public static int RGSEG_HINT_NONE_get() {
    return 0;
  }

  public static int RGSEG_HINT_SERVING_ROAD_get() {
    return 4;
  }

  public static float RGSafeNotifyInfo_t_aiUsedSpeed_get(long a0, RGSafeNotifyInfo_t a1) {
    return (float) d(a0, "aiUsedSpeed");
  }

  public static void RGSafeNotifyInfo_t_aiUsedSpeed_set(long a0, RGSafeNotifyInfo_t a1, float a2) {
    set(a0, "aiUsedSpeed", a2);
  }

  public static int RGSafeNotifyInfo_t_distance_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "distance");
  }

  public static void RGSafeNotifyInfo_t_distance_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "distance", a2);
  }

  public static int RGSafeNotifyInfo_t_duration_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "duration");
  }

  public static void RGSafeNotifyInfo_t_duration_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "duration", a2);
  }

  public static long RGSafeNotifyInfo_t_geoPoint_get(long a0, RGSafeNotifyInfo_t a1) {
    return struct(a0, "geoPoint");
  }

  public static void RGSafeNotifyInfo_t_geoPoint_set(long a0, RGSafeNotifyInfo_t a1, long a2, RGGeoPoint_LonLat_t a3) {
    setStruct(a0, "geoPoint", a2);
  }

  public static int RGSafeNotifyInfo_t_interveneType_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "interveneType");
  }

  public static void RGSafeNotifyInfo_t_interveneType_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "interveneType", a2);
  }

  public static int RGSafeNotifyInfo_t_limitSpeed_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "limitSpeed");
  }

  public static void RGSafeNotifyInfo_t_limitSpeed_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "limitSpeed", a2);
  }

  public static java.math.BigInteger RGSafeNotifyInfo_t_linkId_get(long a0, RGSafeNotifyInfo_t a1) {
    Object v = get(a0, "linkId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGSafeNotifyInfo_t_linkId_set(long a0, RGSafeNotifyInfo_t a1, java.math.BigInteger a2) {
    set(a0, "linkId", a2);
  }

  public static String RGSafeNotifyInfo_t_mapVersion_get(long a0, RGSafeNotifyInfo_t a1) {
    return (String) get(a0, "mapVersion");
  }

  public static void RGSafeNotifyInfo_t_mapVersion_set(long a0, RGSafeNotifyInfo_t a1, String a2) {
    set(a0, "mapVersion", a2);
  }

  public static int RGSafeNotifyInfo_t_preFix_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "preFix");
  }

  public static void RGSafeNotifyInfo_t_preFix_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "preFix", a2);
  }

  public static int RGSafeNotifyInfo_t_strategy_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "strategy");
  }

  public static void RGSafeNotifyInfo_t_strategy_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "strategy", a2);
  }

  public static int RGSafeNotifyInfo_t_timestamp_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "timestamp");
  }

  public static void RGSafeNotifyInfo_t_timestamp_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "timestamp", a2);
  }

  public static String RGSafeNotifyInfo_t_ttsContent_get(long a0, RGSafeNotifyInfo_t a1) {
    return (String) get(a0, "ttsContent");
  }

  public static void RGSafeNotifyInfo_t_ttsContent_set(long a0, RGSafeNotifyInfo_t a1, String a2) {
    set(a0, "ttsContent", a2);
  }

  public static int RGSafeNotifyInfo_t_voiceFlag_get(long a0, RGSafeNotifyInfo_t a1) {
    return i(a0, "voiceFlag");
  }

  public static void RGSafeNotifyInfo_t_voiceFlag_set(long a0, RGSafeNotifyInfo_t a1, int a2) {
    set(a0, "voiceFlag", a2);
  }

  public static long RGSafeVoiceAccountInfo_t_gpsPoint_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    return struct(a0, "gpsPoint");
  }

  public static void RGSafeVoiceAccountInfo_t_gpsPoint_set(long a0, RGSafeVoiceAccountInfo_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "gpsPoint", a2);
  }

  public static java.math.BigInteger RGSafeVoiceAccountInfo_t_linkId_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    Object v = get(a0, "linkId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGSafeVoiceAccountInfo_t_linkId_set(long a0, RGSafeVoiceAccountInfo_t a1, java.math.BigInteger a2) {
    set(a0, "linkId", a2);
  }

  public static java.math.BigInteger RGSafeVoiceAccountInfo_t_missionID_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    Object v = get(a0, "missionID"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGSafeVoiceAccountInfo_t_missionID_set(long a0, RGSafeVoiceAccountInfo_t a1, java.math.BigInteger a2) {
    set(a0, "missionID", a2);
  }

  public static int RGSafeVoiceAccountInfo_t_subSceneKind_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    return i(a0, "subSceneKind");
  }

  public static void RGSafeVoiceAccountInfo_t_subSceneKind_set(long a0, RGSafeVoiceAccountInfo_t a1, int a2) {
    set(a0, "subSceneKind", a2);
  }

  public static int RGSafeVoiceAccountInfo_t_targetSubKind_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    return i(a0, "targetSubKind");
  }

  public static void RGSafeVoiceAccountInfo_t_targetSubKind_set(long a0, RGSafeVoiceAccountInfo_t a1, int a2) {
    set(a0, "targetSubKind", a2);
  }

  public static int RGSafeVoiceAccountInfo_t_timestamp_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    return i(a0, "timestamp");
  }

  public static void RGSafeVoiceAccountInfo_t_timestamp_set(long a0, RGSafeVoiceAccountInfo_t a1, int a2) {
    set(a0, "timestamp", a2);
  }

  public static float RGSafeVoiceAccountInfo_t_velocity_get(long a0, RGSafeVoiceAccountInfo_t a1) {
    return (float) d(a0, "velocity");
  }

  public static void RGSafeVoiceAccountInfo_t_velocity_set(long a0, RGSafeVoiceAccountInfo_t a1, float a2) {
    set(a0, "velocity", a2);
  }

  public static int RGTPK_Accident_get() {
    return 2;
  }

  public static int RGTPK_Construction_get() {
    return 5;
  }

  public static int RGTPK_Danger_get() {
    return 6;
  }

  public static int RGTPK_DrunkDrivine_get() {
    return 4;
  }

  public static int RGTPK_FAST_get() {
    return 12;
  }

  public static int RGTPK_Freeze_get() {
    return 8;
  }

  public static int RGTPK_Jam_get() {
    return 1;
  }

  public static int RGTPK_Max_get() {
    return 14;
  }

  public static int RGTPK_Min_get() {
    return 13;
  }

  public static int RGTPK_Other_get() {
    return 11;
  }

  public static int RGTPK_Police_get() {
    return 3;
  }

  public static int RGTPK_Show_get() {
    return 10;
  }

  public static int RGTPK_Slow_get() {
    return 0;
  }

  public static int RGTPK_TrafficControl_get() {
    return 9;
  }

  public static int RGTPK_Water_get() {
    return 7;
  }

  public static long RGTrafficEtasInfo_tArray_cast(long a0, RGTrafficEtasInfo_tArray a1) {
    return a0;
  }

  public static long RGTrafficEtasInfo_tArray_frompointer(long a0, RGTrafficEtasInfo_t a1) {
    return a0;
  }

  public static long RGTrafficEtasInfo_tArray_getitem(long a0, RGTrafficEtasInfo_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGTrafficEtasInfo_tArray_setitem(long a0, RGTrafficEtasInfo_tArray a1, int a2, long a3, RGTrafficEtasInfo_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static long RGTrafficIconPoint_tArray_cast(long a0, RGTrafficIconPoint_tArray a1) {
    return a0;
  }

  public static long RGTrafficIconPoint_tArray_frompointer(long a0, RGTrafficIconPoint_t a1) {
    return a0;
  }

  public static long RGTrafficIconPoint_tArray_getitem(long a0, RGTrafficIconPoint_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGTrafficIconPoint_tArray_setitem(long a0, RGTrafficIconPoint_tArray a1, int a2, long a3, RGTrafficIconPoint_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int RGTrafficIconPoint_t_coorIdx_get(long a0, RGTrafficIconPoint_t a1) {
    return i(a0, "coorIdx");
  }

  public static void RGTrafficIconPoint_t_coorIdx_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    set(a0, "coorIdx", a2);
  }

  public static java.math.BigInteger RGTrafficIconPoint_t_eventId_get(long a0, RGTrafficIconPoint_t a1) {
    Object v = get(a0, "eventId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGTrafficIconPoint_t_eventId_set(long a0, RGTrafficIconPoint_t a1, java.math.BigInteger a2) {
    set(a0, "eventId", a2);
  }

  public static int[] RGTrafficIconPoint_t_imgUrl_get(long a0, RGTrafficIconPoint_t a1) {
    return (int[]) get(a0, "imgUrl");
  }

  public static void RGTrafficIconPoint_t_imgUrl_set(long a0, RGTrafficIconPoint_t a1, int[] a2) {
    set(a0, "imgUrl", a2);
  }

  public static int RGTrafficIconPoint_t_mSubId_get(long a0, RGTrafficIconPoint_t a1) {
    return i(a0, "mSubId");
  }

  public static void RGTrafficIconPoint_t_mSubId_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    set(a0, "mSubId", a2);
  }

  public static int RGTrafficIconPoint_t_mType_get(long a0, RGTrafficIconPoint_t a1) {
    return i(a0, "mType");
  }

  public static void RGTrafficIconPoint_t_mType_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    set(a0, "mType", a2);
  }

  public static int RGTrafficIconPoint_t_minShowLevel_get(long a0, RGTrafficIconPoint_t a1) {
    return i(a0, "minShowLevel");
  }

  public static void RGTrafficIconPoint_t_minShowLevel_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    set(a0, "minShowLevel", a2);
  }

  public static long RGTrafficIconPoint_t_pos_get(long a0, RGTrafficIconPoint_t a1) {
    return struct(a0, "pos");
  }

  public static void RGTrafficIconPoint_t_pos_set(long a0, RGTrafficIconPoint_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "pos", a2);
  }

  public static void RGTrafficIconPoint_t_pp_assign(long a0, RGTrafficIconPoint_t_pp a1, long a2, RGTrafficIconPoint_t a3) {
    set(a0, "v", a2);
  }

  public static long RGTrafficIconPoint_t_pp_cast(long a0, RGTrafficIconPoint_t_pp a1) {
    return a0;
  }

  public static long RGTrafficIconPoint_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGTrafficIconPoint_t_pp_value(long a0, RGTrafficIconPoint_t_pp a1) {
    return p(a0, "v");
  }

  public static int RGTrafficIconPoint_t_priority_get(long a0, RGTrafficIconPoint_t a1) {
    return i(a0, "priority");
  }

  public static void RGTrafficIconPoint_t_priority_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    set(a0, "priority", a2);
  }

  public static int RGTrafficIconPoint_t_shapeOffset_get(long a0, RGTrafficIconPoint_t a1) {
    return i(a0, "shapeOffset");
  }

  public static void RGTrafficIconPoint_t_shapeOffset_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    set(a0, "shapeOffset", a2);
  }

  public static int[] RGTrafficIconPoint_t_text_get(long a0, RGTrafficIconPoint_t a1) {
    return (int[]) get(a0, "text");
  }

  public static void RGTrafficIconPoint_t_text_set(long a0, RGTrafficIconPoint_t a1, int[] a2) {
    set(a0, "text", a2);
  }

  public static int[] RGTrafficIconPoint_t_videoThumbUrl_get(long a0, RGTrafficIconPoint_t a1) {
    return (int[]) get(a0, "videoThumbUrl");
  }

  public static void RGTrafficIconPoint_t_videoThumbUrl_set(long a0, RGTrafficIconPoint_t a1, int[] a2) {
    set(a0, "videoThumbUrl", a2);
  }

  public static int RGTrafficInfo_t_distance_get(long a0, RGTrafficInfo_t a1) {
    return i(a0, "distance");
  }

  public static void RGTrafficInfo_t_distance_set(long a0, RGTrafficInfo_t a1, int a2) {
    set(a0, "distance", a2);
  }

  public static boolean RGTrafficInfo_t_inJamSection_get(long a0, RGTrafficInfo_t a1) {
    return z(a0, "inJamSection");
  }

  public static void RGTrafficInfo_t_inJamSection_set(long a0, RGTrafficInfo_t a1, boolean a2) {
    set(a0, "inJamSection", a2);
  }

  public static int[] RGTrafficInfo_t_roadName_get(long a0, RGTrafficInfo_t a1) {
    return (int[]) get(a0, "roadName");
  }

  public static void RGTrafficInfo_t_roadName_set(long a0, RGTrafficInfo_t a1, int[] a2) {
    set(a0, "roadName", a2);
  }

  public static int RGTrafficInfo_t_time_get(long a0, RGTrafficInfo_t a1) {
    return i(a0, "time");
  }

  public static void RGTrafficInfo_t_time_set(long a0, RGTrafficInfo_t a1, int a2) {
    set(a0, "time", a2);
  }

  public static int RGTrafficInfo_t_type_get(long a0, RGTrafficInfo_t a1) {
    return i(a0, "type");
  }

  public static void RGTrafficInfo_t_type_set(long a0, RGTrafficInfo_t a1, int a2) {
    set(a0, "type", a2);
  }

  public static java.math.BigInteger RGTrafficLightInfo_t_inlink_get(long a0, RGTrafficLightInfo_t a1) {
    Object v = get(a0, "inlink"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGTrafficLightInfo_t_inlink_set(long a0, RGTrafficLightInfo_t a1, java.math.BigInteger a2) {
    set(a0, "inlink", a2);
  }

  public static java.math.BigInteger RGTrafficLightInfo_t_outlink_get(long a0, RGTrafficLightInfo_t a1) {
    Object v = get(a0, "outlink"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void RGTrafficLightInfo_t_outlink_set(long a0, RGTrafficLightInfo_t a1, java.math.BigInteger a2) {
    set(a0, "outlink", a2);
  }

  public static long RGTrafficLightInfo_t_phaseInfoArray_get(long a0, RGTrafficLightInfo_t a1) {
    return struct(a0, "phaseInfoArray");
  }

  public static void RGTrafficLightInfo_t_phaseInfoArray_set(long a0, RGTrafficLightInfo_t a1, long a2, RGTrafficLightsPhase_t a3) {
    setStruct(a0, "phaseInfoArray", a2);
  }

  public static int RGTrafficLightInfo_t_phaseInfoCnt_get(long a0, RGTrafficLightInfo_t a1) {
    return i(a0, "phaseInfoCnt");
  }

  public static void RGTrafficLightInfo_t_phaseInfoCnt_set(long a0, RGTrafficLightInfo_t a1, int a2) {
    set(a0, "phaseInfoCnt", a2);
  }

  public static int RGTrafficLightInfo_t_type_get(long a0, RGTrafficLightInfo_t a1) {
    return i(a0, "type");
  }

  public static void RGTrafficLightInfo_t_type_set(long a0, RGTrafficLightInfo_t a1, int a2) {
    set(a0, "type", a2);
  }

  public static int[] RGTrafficLightInfo_t_version_get(long a0, RGTrafficLightInfo_t a1) {
    return (int[]) get(a0, "version");
  }

  public static void RGTrafficLightInfo_t_version_set(long a0, RGTrafficLightInfo_t a1, int[] a2) {
    set(a0, "version", a2);
  }

  public static long RGTrafficLightsPhase_tArray_cast(long a0, RGTrafficLightsPhase_tArray a1) {
    return a0;
  }

  public static long RGTrafficLightsPhase_tArray_frompointer(long a0, RGTrafficLightsPhase_t a1) {
    return a0;
  }

  public static long RGTrafficLightsPhase_tArray_getitem(long a0, RGTrafficLightsPhase_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGTrafficLightsPhase_tArray_setitem(long a0, RGTrafficLightsPhase_tArray a1, int a2, long a3, RGTrafficLightsPhase_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int RGTrafficLightsPhase_t_cycle_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "cycle");
  }

  public static void RGTrafficLightsPhase_t_cycle_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "cycle", a2);
  }

  public static int RGTrafficLightsPhase_t_greenTime_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "greenTime");
  }

  public static void RGTrafficLightsPhase_t_greenTime_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "greenTime", a2);
  }

  public static int RGTrafficLightsPhase_t_influenceLength_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "influenceLength");
  }

  public static void RGTrafficLightsPhase_t_influenceLength_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "influenceLength", a2);
  }

  public static int RGTrafficLightsPhase_t_offset_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "offset");
  }

  public static void RGTrafficLightsPhase_t_offset_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "offset", a2);
  }

  public static void RGTrafficLightsPhase_t_pp_assign(long a0, RGTrafficLightsPhase_t_pp a1, long a2, RGTrafficLightsPhase_t a3) {
    set(a0, "v", a2);
  }

  public static long RGTrafficLightsPhase_t_pp_cast(long a0, RGTrafficLightsPhase_t_pp a1) {
    return a0;
  }

  public static long RGTrafficLightsPhase_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGTrafficLightsPhase_t_pp_value(long a0, RGTrafficLightsPhase_t_pp a1) {
    return p(a0, "v");
  }

  public static int RGTrafficLightsPhase_t_redTime_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "redTime");
  }

  public static void RGTrafficLightsPhase_t_redTime_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "redTime", a2);
  }

  public static int RGTrafficLightsPhase_t_timeEnd_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "timeEnd");
  }

  public static void RGTrafficLightsPhase_t_timeEnd_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "timeEnd", a2);
  }

  public static int RGTrafficLightsPhase_t_timeStart_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "timeStart");
  }

  public static void RGTrafficLightsPhase_t_timeStart_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "timeStart", a2);
  }

  public static int RGTrafficLightsPhase_t_yellowTime_get(long a0, RGTrafficLightsPhase_t a1) {
    return i(a0, "yellowTime");
  }

  public static void RGTrafficLightsPhase_t_yellowTime_set(long a0, RGTrafficLightsPhase_t a1, int a2) {
    set(a0, "yellowTime", a2);
  }

  public static long RGTrafficLine_tArray_cast(long a0, RGTrafficLine_tArray a1) {
    return a0;
  }

  public static long RGTrafficLine_tArray_frompointer(long a0, RGTrafficLine_t a1) {
    return a0;
  }

  public static long RGTrafficLine_tArray_getitem(long a0, RGTrafficLine_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGTrafficLine_tArray_setitem(long a0, RGTrafficLine_tArray a1, int a2, long a3, RGTrafficLine_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int RGTrafficLine_t_color_get(long a0, RGTrafficLine_t a1) {
    return i(a0, "color");
  }

  public static void RGTrafficLine_t_color_set(long a0, RGTrafficLine_t a1, int a2) {
    set(a0, "color", a2);
  }

  public static void RGTrafficLine_t_pp_assign(long a0, RGTrafficLine_t_pp a1, long a2, RGTrafficLine_t a3) {
    set(a0, "v", a2);
  }

  public static long RGTrafficLine_t_pp_cast(long a0, RGTrafficLine_t_pp a1) {
    return a0;
  }

  public static long RGTrafficLine_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long RGTrafficLine_t_pp_value(long a0, RGTrafficLine_t_pp a1) {
    return p(a0, "v");
  }

  public static int RGTrafficLine_t_status_get(long a0, RGTrafficLine_t a1) {
    return i(a0, "status");
  }

  public static void RGTrafficLine_t_status_set(long a0, RGTrafficLine_t a1, int a2) {
    set(a0, "status", a2);
  }

  public static long RGTrafficLine_t_targetBeginPos_get(long a0, RGTrafficLine_t a1) {
    return struct(a0, "targetBeginPos");
  }

  public static void RGTrafficLine_t_targetBeginPos_set(long a0, RGTrafficLine_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetBeginPos", a2);
  }

  public static long RGTrafficLine_t_targetEndPos_get(long a0, RGTrafficLine_t a1) {
    return struct(a0, "targetEndPos");
  }

  public static void RGTrafficLine_t_targetEndPos_set(long a0, RGTrafficLine_t a1, long a2, RGMapRoutePoint_t a3) {
    setStruct(a0, "targetEndPos", a2);
  }

  public static float RGTransDataInfo_averageSpeed_get(long a0, RGTransDataInfo a1) {
    return (float) d(a0, "averageSpeed");
  }

  public static void RGTransDataInfo_averageSpeed_set(long a0, RGTransDataInfo a1, float a2) {
    set(a0, "averageSpeed", a2);
  }

  public static long RGTransDataInfo_cameraLimitDataInfo_get(long a0, RGTransDataInfo a1) {
    return struct(a0, "cameraLimitDataInfo");
  }

  public static void RGTransDataInfo_cameraLimitDataInfo_set(long a0, RGTransDataInfo a1, long a2, RGCameraLimitDataInfo a3) {
    setStruct(a0, "cameraLimitDataInfo", a2);
  }

  public static float RGTransDataInfo_followUpSpeed_get(long a0, RGTransDataInfo a1) {
    return (float) d(a0, "followUpSpeed");
  }

  public static void RGTransDataInfo_followUpSpeed_set(long a0, RGTransDataInfo a1, float a2) {
    set(a0, "followUpSpeed", a2);
  }

  public static int RGUserType_Driver_get() {
    return 1;
  }

  public static int RGUserType_Passenger_get() {
    return 2;
  }

  public static int RGUserype_None_get() {
    return 0;
  }

  public static long RGVBIButtonInfo_tArray_cast(long a0, RGVBIButtonInfo_tArray a1) {
    return a0;
  }

  public static long RGVBIButtonInfo_tArray_frompointer(long a0, RGVBIButtonInfo_t a1) {
    return a0;
  }

  public static long RGVBIButtonInfo_tArray_getitem(long a0, RGVBIButtonInfo_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void RGVBIButtonInfo_tArray_setitem(long a0, RGVBIButtonInfo_tArray a1, int a2, long a3, RGVBIButtonInfo_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int[] RGVBIButtonInfo_t_buttonPicUrl_get(long a0, RGVBIButtonInfo_t a1) {
    return (int[]) get(a0, "buttonPicUrl");
  }

  public static void RGVBIButtonInfo_t_buttonPicUrl_set(long a0, RGVBIButtonInfo_t a1, int[] a2) {
    set(a0, "buttonPicUrl", a2);
  }

  public static int[] RGVBIButtonInfo_t_buttonTitle_get(long a0, RGVBIButtonInfo_t a1) {
    return (int[]) get(a0, "buttonTitle");
  }

  public static void RGVBIButtonInfo_t_buttonTitle_set(long a0, RGVBIButtonInfo_t a1, int[] a2) {
    set(a0, "buttonTitle", a2);
  }

  public static long RGVBIButtonInfo_t_buttonType_get(long a0, RGVBIButtonInfo_t a1) {
    return p(a0, "buttonType");
  }

  public static void RGVBIButtonInfo_t_buttonType_set(long a0, RGVBIButtonInfo_t a1, long a2) {
    set(a0, "buttonType", a2);
  }

  public static long RGVBIButtonInfo_t_buttonValue_get(long a0, RGVBIButtonInfo_t a1) {
    return p(a0, "buttonValue");
  }

  public static void RGVBIButtonInfo_t_buttonValue_set(long a0, RGVBIButtonInfo_t a1, long a2) {
    set(a0, "buttonValue", a2);
  }

  public static long RGVBICond_t_attr_get(long a0, RGVBICond_t a1) {
    return p(a0, "attr");
  }

  public static void RGVBICond_t_attr_set(long a0, RGVBICond_t a1, long a2) {
    set(a0, "attr", a2);
  }

  public static long RGVBICond_t_maxSpeed_get(long a0, RGVBICond_t a1) {
    return p(a0, "maxSpeed");
  }

  public static void RGVBICond_t_maxSpeed_set(long a0, RGVBICond_t a1, long a2) {
    set(a0, "maxSpeed", a2);
  }

  public static long RGVBICond_t_minSpeed_get(long a0, RGVBICond_t a1) {
    return p(a0, "minSpeed");
  }

  public static void RGVBICond_t_minSpeed_set(long a0, RGVBICond_t a1, long a2) {
    set(a0, "minSpeed", a2);
  }

  public static int RGVIPrefixKind_Highway_Exit_Ding_get() {
    return 6;
  }

  public static int RGVIPrefixKind_Mission_Ding_get() {
    return 7;
  }

  public static int RGVISentenceScence_AvoidJamOriginFaster_get() {
    return 20;
  }

  public static int RGVISentenceScence_AvoidJamOrigin_get() {
    return 8;
  }

  public static int RGVISentenceScence_AvoidJam_get() {
    return 5;
  }

  public static int RGVISentenceScence_BriefActionVoice_get() {
    return 11;
  }

  public static int RGVISentenceScence_Default_get() {
    return 1;
  }

  public static int RGVISentenceScence_NULL_get() {
    return 0;
  }

  public static int RGVISentenceScence_OnlyRound_get() {
    return 6;
  }

  public static int RGVISentenceScence_OpeningRound_get() {
    return 4;
  }

  public static int RGVISentenceScence_PassengerSwitch_get() {
    return 7;
  }

  public static int RGVISentenceScence_Reroute_get() {
    return 2;
  }

  public static int RGVISentenceScence_SwitchElevated_get() {
    return 10;
  }

  public static int RGVISentenceScence_SwitchMainSide_get() {
    return 3;
  }

  public static int RGVISentenceScence_TrafficRestriction_get() {
    return 9;
  }

  public static int RGVISentenceScene_AskSwitch_get() {
    return 13;
  }

  public static int RGVISentenceScene_AutoSwitch_get() {
    return 12;
  }

  public static int RGVISentenceScene_InconsistentCommunication_get() {
    return 19;
  }

  public static int RGVISentenceScene_ManeualChangeDestPoint_get() {
    return 18;
  }

  public static int RGVISentenceScene_ManulDelPassPoint_get() {
    return 17;
  }

  public static int RGVISentenceScene_ManulSwitch_get() {
    return 14;
  }

  public static int RGVISentenceScene_RouteProfitSwitch_get() {
    return 16;
  }

  public static int RGVISentenceScene_RouteStrategySwitch_get() {
    return 15;
  }

  public static int RGVOP_Idle_get() {
    return 0;
  }

  public static int RGVOP_Max_get() {
    return 9;
  }

  public static int RGVOP_Min_get() {
    return 8;
  }

  public static int RGVoiceTargetKind_Alternative_get() {
    return 26;
  }

  public static int RGVoiceTargetKind_Avoid_TrafficRegulation_get() {
    return 27;
  }

  public static int RGVoiceTargetKind_CameraLimitSpeedSection_get() {
    return 22;
  }

  public static int RGVoiceTargetKind_Camera_get() {
    return 1;
  }

  public static int RGVoiceTargetKind_Destination_get() {
    return 11;
  }

  public static int RGVoiceTargetKind_Escort_get() {
    return 18;
  }

  public static int RGVoiceTargetKind_FCross_get() {
    return 10;
  }

  public static int RGVoiceTargetKind_Heart_get() {
    return 7;
  }

  public static int RGVoiceTargetKind_IllegalPark_get() {
    return 16;
  }

  public static int RGVoiceTargetKind_Intersection_get() {
    return 0;
  }

  public static int RGVoiceTargetKind_JamLaneALert_get() {
    return 15;
  }

  public static int RGVoiceTargetKind_Lane_get() {
    return 13;
  }

  public static int RGVoiceTargetKind_LimitRoadSection_get() {
    return 23;
  }

  public static int RGVoiceTargetKind_Location_GPSWeak_get() {
    return 40;
  }

  public static int RGVoiceTargetKind_Mission_get() {
    return 14;
  }

  public static int RGVoiceTargetKind_Opening_get() {
    return 8;
  }

  public static int RGVoiceTargetKind_Other_get() {
    return 28;
  }

  public static int RGVoiceTargetKind_PassLight_get() {
    return 9;
  }

  public static int RGVoiceTargetKind_Point_Max_get() {
    return 21;
  }

  public static int RGVoiceTargetKind_Point_Min_get() {
    return 20;
  }

  public static int RGVoiceTargetKind_SAFETY_TIP_get() {
    return 17;
  }

  public static int RGVoiceTargetKind_SA_get() {
    return 3;
  }

  public static int RGVoiceTargetKind_SDKAdd_Alternative_get() {
    return 33;
  }

  public static int RGVoiceTargetKind_SDKAdd_ArriveDestinationLeft_get() {
    return 36;
  }

  public static int RGVoiceTargetKind_SDKAdd_ArriveDestinationRight_get() {
    return 37;
  }

  public static int RGVoiceTargetKind_SDKAdd_ArriveDestination_get() {
    return 35;
  }

  public static int RGVoiceTargetKind_SDKAdd_AvoidJamCancle_get() {
    return 39;
  }

  public static int RGVoiceTargetKind_SDKAdd_AvoidJamConfirm_get() {
    return 38;
  }

  public static int RGVoiceTargetKind_SDKAdd_DDBrand_get() {
    return 29;
  }

  public static int RGVoiceTargetKind_SDKAdd_DangerDrive_get() {
    return 34;
  }

  public static int RGVoiceTargetKind_SDKAdd_OffArrive_get() {
    return 30;
  }

  public static int RGVoiceTargetKind_SDKAdd_SafetyNotify_get() {
    return 31;
  }

  public static int RGVoiceTargetKind_Section_Max_get() {
    return 25;
  }

  public static int RGVoiceTargetKind_Section_Min_get() {
    return 24;
  }

  public static int RGVoiceTargetKind_Tollgate_get() {
    return 4;
  }

  public static int RGVoiceTargetKind_TrafficLightCountZero_get() {
    return 19;
  }

  public static int RGVoiceTargetKind_Traffic_get() {
    return 6;
  }

  public static int RGVoiceTargetKind_TunnelMock_get() {
    return 12;
  }

  public static int RGVoiceTargetKind_Tunnel_get() {
    return 5;
  }

  public static int RGVoiceTargetKind_VDR_Tips_get() {
    return 32;
  }

  public static int RGVoiceTargetKind_WarningSign_get() {
    return 2;
  }

  public static long RGWaitPickupPageGuidePicInfo_darkPicInfo_get(long a0, RGWaitPickupPageGuidePicInfo a1) {
    return struct(a0, "darkPicInfo");
  }

  public static void RGWaitPickupPageGuidePicInfo_darkPicInfo_set(long a0, RGWaitPickupPageGuidePicInfo a1, long a2, RGPickupGuidePicInfo a3) {
    setStruct(a0, "darkPicInfo", a2);
  }

  public static String RGWaitPickupPageGuidePicInfo_drvRemindMsg_get(long a0, RGWaitPickupPageGuidePicInfo a1) {
    return (String) get(a0, "drvRemindMsg");
  }

  public static void RGWaitPickupPageGuidePicInfo_drvRemindMsg_set(long a0, RGWaitPickupPageGuidePicInfo a1, String a2) {
    set(a0, "drvRemindMsg", a2);
  }

  public static boolean RGWaitPickupPageGuidePicInfo_hasDark_get(long a0, RGWaitPickupPageGuidePicInfo a1) {
    return z(a0, "hasDark");
  }

  public static void RGWaitPickupPageGuidePicInfo_hasDark_set(long a0, RGWaitPickupPageGuidePicInfo a1, boolean a2) {
    set(a0, "hasDark", a2);
  }

  public static boolean RGWaitPickupPageGuidePicInfo_hasLight_get(long a0, RGWaitPickupPageGuidePicInfo a1) {
    return z(a0, "hasLight");
  }

  public static void RGWaitPickupPageGuidePicInfo_hasLight_set(long a0, RGWaitPickupPageGuidePicInfo a1, boolean a2) {
    set(a0, "hasLight", a2);
  }

  public static long RGWaitPickupPageGuidePicInfo_lightPicInfo_get(long a0, RGWaitPickupPageGuidePicInfo a1) {
    return struct(a0, "lightPicInfo");
  }

  public static void RGWaitPickupPageGuidePicInfo_lightPicInfo_set(long a0, RGWaitPickupPageGuidePicInfo a1, long a2, RGPickupGuidePicInfo a3) {
    setStruct(a0, "lightPicInfo", a2);
  }

  public static String RGWaitPickupPageGuidePicInfo_picPointId_get(long a0, RGWaitPickupPageGuidePicInfo a1) {
    return (String) get(a0, "picPointId");
  }

  public static void RGWaitPickupPageGuidePicInfo_picPointId_set(long a0, RGWaitPickupPageGuidePicInfo a1, String a2) {
    set(a0, "picPointId", a2);
  }

  public static int RGWarningSignKind_AccidentProneSections_get() {
    return 27;
  }

  public static int RGWarningSignKind_AttentionChildren_get() {
    return 11;
  }

  public static int RGWarningSignKind_AttentionDanger_get() {
    return 31;
  }

  public static int RGWarningSignKind_AttentionLeftFallingRocks_get() {
    return 13;
  }

  public static int RGWarningSignKind_AttentionLivestock_get() {
    return 12;
  }

  public static int RGWarningSignKind_AttentionRightFallingRocks_get() {
    return 14;
  }

  public static int RGWarningSignKind_AttentionWind_get() {
    return 15;
  }

  public static int RGWarningSignKind_BilateralNarrow_get() {
    return 6;
  }

  public static int RGWarningSignKind_BothSideBypassSround_get() {
    return 28;
  }

  public static int RGWarningSignKind_ContinuousCurve_get() {
    return 3;
  }

  public static int RGWarningSignKind_ContinuousDownhill_get() {
    return 35;
  }

  public static int RGWarningSignKind_EasySlip_get() {
    return 16;
  }

  public static int RGWarningSignKind_Honk_get() {
    return 34;
  }

  public static int RGWarningSignKind_HumpBridge_get() {
    return 22;
  }

  public static int RGWarningSignKind_LeftEmbankmentRoad_get() {
    return 19;
  }

  public static int RGWarningSignKind_LeftJunction_get() {
    return 37;
  }

  public static int RGWarningSignKind_LeftNarrow_get() {
    return 8;
  }

  public static int RGWarningSignKind_LeftNearMountainRoad_get() {
    return 17;
  }

  public static int RGWarningSignKind_LeftSideBypassSround_get() {
    return 29;
  }

  public static int RGWarningSignKind_LeftStrongCurve_get() {
    return 0;
  }

  public static int RGWarningSignKind_LowerSlope_get() {
    return 5;
  }

  public static int RGWarningSignKind_Max_get() {
    return 49;
  }

  public static int RGWarningSignKind_Min_get() {
    return 48;
  }

  public static int RGWarningSignKind_NarrowBridge_get() {
    return 9;
  }

  public static int RGWarningSignKind_NooneGuardRailwayCrossing_get() {
    return 26;
  }

  public static int RGWarningSignKind_PassingProhibited_get() {
    return 32;
  }

  public static int RGWarningSignKind_RelieveNoOvertaking_get() {
    return 33;
  }

  public static int RGWarningSignKind_ReverseCurveLeft_get() {
    return 2;
  }

  public static int RGWarningSignKind_ReverseCurveRight_get() {
    return 46;
  }

  public static int RGWarningSignKind_RightEmbankmentRoad_get() {
    return 20;
  }

  public static int RGWarningSignKind_RightJunction_get() {
    return 38;
  }

  public static int RGWarningSignKind_RightNarrow_get() {
    return 7;
  }

  public static int RGWarningSignKind_RightNearMountainRoad_get() {
    return 18;
  }

  public static int RGWarningSignKind_RightSideBypassSround_get() {
    return 30;
  }

  public static int RGWarningSignKind_RightStrongCurve_get() {
    return 1;
  }

  public static int RGWarningSignKind_RoadSurfaceConvex_get() {
    return 44;
  }

  public static int RGWarningSignKind_RoadSurfaceLowlying_get() {
    return 45;
  }

  public static int RGWarningSignKind_SlowYield_get() {
    return 41;
  }

  public static int RGWarningSignKind_SomeoneGuardRailwayCrossing_get() {
    return 25;
  }

  public static int RGWarningSignKind_StopAtIntersection_get() {
    return 39;
  }

  public static int RGWarningSignKind_StopYieldTheCar_get() {
    return 40;
  }

  public static int RGWarningSignKind_TidalLane_get() {
    return 43;
  }

  public static int RGWarningSignKind_TrafficAccidentBlackSpots_get() {
    return 47;
  }

  public static int RGWarningSignKind_TunnelLights_get() {
    return 42;
  }

  public static int RGWarningSignKind_TwoWayTraffic_get() {
    return 10;
  }

  public static int RGWarningSignKind_UnevenPavement_get() {
    return 23;
  }

  public static int RGWarningSignKind_UpperSlope_get() {
    return 4;
  }

  public static int RGWarningSignKind_VerbalWarning_get() {
    return 36;
  }

  public static int RGWarningSignKind_Village_get() {
    return 21;
  }

  public static int RGWarningSignKind_WaterCrossingSurface_get() {
    return 24;
  }

  public static int RGZone_Day_Mode_get() {
    return 0;
  }

  public static int RGZone_Night_Mode_get() {
    return 1;
  }

  public static int RG_ACCOUNT_NEW_get() {
    return 43;
  }

  public static int RG_CAN_SHOW_AVOID_JAM_DIALOG_get() {
    return 51;
  }

  public static int RG_MAX_DIS_FOR_SAME_PP_get() {
    return 46;
  }

  public static int RG_MAX_FACILITY_CNT_get() {
    return 49;
  }

  public static int RG_MAX_FACILITY_SUB_KIND_CNT_get() {
    return 48;
  }

  public static int RG_MAX_OUTWAY_TIMES_DEL_PP_get() {
    return 45;
  }

  public static int RG_MAX_PRIORITY_NUM_get() {
    return 42;
  }

  public static int RG_MAX_SEGEMENT_ETAS_get() {
    return 50;
  }

  public static int RG_MAX_SIZE_FACILITY_NAME_get() {
    return 47;
  }

  public static int RG_MAX_SIZE_ILLEGAL_PARK_CONT_get() {
    return 34;
  }

  public static int RG_MAX_SIZE_LOCAL_TTS_get() {
    return 57;
  }

  public static int RG_MAX_SIZE_MSG_get() {
    return 60;
  }

  public static int RG_MAX_SIZE_NAME_get() {
    return 58;
  }

  public static int RG_MAX_SIZE_REASON_NAME_get() {
    return 52;
  }

  public static int RG_MAX_SIZE_ROUTE_NAME_get() {
    return 61;
  }

  public static int RG_MAX_SIZE_TO_AI_SERVER_get() {
    return 44;
  }

  public static int RG_MAX_SIZE_TTS_CONTENT_get() {
    return 59;
  }

  public static int RG_MAX_SIZE_Traffic_Cause_CONTENT_get() {
    return 32;
  }

  public static int RG_MIN_SPEED_GAP_get() {
    return 37;
  }

  public static int RG_MIN_TIMESTAMP_GAP_get() {
    return 35;
  }

  public static int RG_SAFE_NOTIFY_LENGTH_get() {
    return 36;
  }

  public static int RG_SAFE_VOICE_FLAG_ONLE_PREFIX_get() {
    return 2;
  }

  public static int RG_SAFE_VOICE_FLAG_ONLE_TTS_get() {
    return 0;
  }

  public static int RG_SAFE_VOICE_FLAG_PREFIX_TTS_get() {
    return 1;
  }

  public static int RG_SAFE_VOICE_LEVEL_1_NUM_get() {
    return 39;
  }

  public static int RG_SAFE_VOICE_PRIORITY_1_get() {
    return 38;
  }

  public static int RG_SAFE_VOICE_PRIORITY_2_get() {
    return 40;
  }

  public static int RG_TRIGGER_SPEED_GAP_get() {
    return 41;
  }

  public static int TLS_Fast_get() {
    return 1;
  }

  public static int TLS_Jam_get() {
    return 3;
  }

  public static int TLS_Jamer_get() {
    return 4;
  }

  public static int TLS_Slow_get() {
    return 2;
  }

  public static int TLS_Unknow_get() {
    return 0;
  }

  public static int TLT_CONTINUE_get() {
    return 0;
  }

  public static int TLT_NULL_get() {
    return 8;
  }

  public static int TLT_SLIGHT_LEFT_get() {
    return 7;
  }

  public static int TLT_SLIGHT_RIGHT_get() {
    return 1;
  }

  public static int TLT_TURN_HARD_LEFT_get() {
    return 5;
  }

  public static int TLT_TURN_HARD_RIGHT_get() {
    return 3;
  }

  public static int TLT_TURN_LEFT_get() {
    return 6;
  }

  public static int TLT_TURN_RIGHT_get() {
    return 2;
  }

  public static int TLT_UTURN_get() {
    return 4;
  }

  public static int TRAFFIC_JAM_ACCIDENT_get() {
    return 1;
  }

  public static int TRAFFIC_JAM_HOSPITAL_get() {
    return 4;
  }

  public static int TRAFFIC_JAM_IMAGE_get() {
    return 5;
  }

  public static int TRAFFIC_JAM_MULTI_get() {
    return 2;
  }

  public static int TRAFFIC_JAM_SCHOOL_get() {
    return 3;
  }

  public static int TRAFFIC_JAM_get() {
    return 0;
  }

  public static int TRType_INVALID_get() {
    return 0;
  }

  public static int TRType_NOT_LEFT_get() {
    return 1;
  }

  public static int TRType_NOT_RIGHT_get() {
    return 2;
  }

  public static int TRType_NOT_STRAIGHT_get() {
    return 3;
  }

  public static int TRType_NOT_TURNAROUND_get() {
    return 4;
  }

  public static long TunnelGeoInfo_tArray_cast(long a0, TunnelGeoInfo_tArray a1) {
    return a0;
  }

  public static long TunnelGeoInfo_tArray_frompointer(long a0, TunnelGeoInfo_t a1) {
    return a0;
  }

  public static long TunnelGeoInfo_tArray_getitem(long a0, TunnelGeoInfo_tArray a1, int a2) {
    return copyOf(a0 + a2);
  }

  public static void TunnelGeoInfo_tArray_setitem(long a0, TunnelGeoInfo_tArray a1, int a2, long a3, TunnelGeoInfo_t a4) {
    copyInto(a0 + a2, a3);
  }

  public static int TunnelGeoInfo_t_coor_index_get(long a0, TunnelGeoInfo_t a1) {
    return i(a0, "coor_index");
  }

  public static void TunnelGeoInfo_t_coor_index_set(long a0, TunnelGeoInfo_t a1, int a2) {
    set(a0, "coor_index", a2);
  }

  public static long TunnelGeoInfo_t_defaultSpeed_get(long a0, TunnelGeoInfo_t a1) {
    return p(a0, "defaultSpeed");
  }

  public static void TunnelGeoInfo_t_defaultSpeed_set(long a0, TunnelGeoInfo_t a1, long a2) {
    set(a0, "defaultSpeed", a2);
  }

  public static int TunnelGeoInfo_t_end_get(long a0, TunnelGeoInfo_t a1) {
    return i(a0, "end");
  }

  public static void TunnelGeoInfo_t_end_set(long a0, TunnelGeoInfo_t a1, int a2) {
    set(a0, "end", a2);
  }

  public static long TunnelGeoInfo_t_geoPoint_get(long a0, TunnelGeoInfo_t a1) {
    return struct(a0, "geoPoint");
  }

  public static void TunnelGeoInfo_t_geoPoint_set(long a0, TunnelGeoInfo_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "geoPoint", a2);
  }

  public static void TunnelGeoInfo_t_pp_assign(long a0, TunnelGeoInfo_t_pp a1, long a2, TunnelGeoInfo_t a3) {
    set(a0, "v", a2);
  }

  public static long TunnelGeoInfo_t_pp_cast(long a0, TunnelGeoInfo_t_pp a1) {
    return a0;
  }

  public static long TunnelGeoInfo_t_pp_frompointer(long a0) {
    return a0;
  }

  public static long TunnelGeoInfo_t_pp_value(long a0, TunnelGeoInfo_t_pp a1) {
    return p(a0, "v");
  }

  public static float VDRLinkInfo_t_plan_direction_get(long a0, VDRLinkInfo_t a1) {
    return (float) d(a0, "plan_direction");
  }

  public static void VDRLinkInfo_t_plan_direction_set(long a0, VDRLinkInfo_t a1, float a2) {
    set(a0, "plan_direction", a2);
  }

  public static int VDRLinkInfo_t_plan_geo_coor_index_get(long a0, VDRLinkInfo_t a1) {
    return i(a0, "plan_geo_coor_index");
  }

  public static void VDRLinkInfo_t_plan_geo_coor_index_set(long a0, VDRLinkInfo_t a1, int a2) {
    set(a0, "plan_geo_coor_index", a2);
  }

  public static java.math.BigInteger VDRLinkInfo_t_plan_linkId_get(long a0, VDRLinkInfo_t a1) {
    Object v = get(a0, "plan_linkId"); return v == null ? java.math.BigInteger.ZERO : (java.math.BigInteger) v;
  }

  public static void VDRLinkInfo_t_plan_linkId_set(long a0, VDRLinkInfo_t a1, java.math.BigInteger a2) {
    set(a0, "plan_linkId", a2);
  }

  public static long VDRLinkInfo_t_plan_proj_get(long a0, VDRLinkInfo_t a1) {
    return struct(a0, "plan_proj");
  }

  public static void VDRLinkInfo_t_plan_proj_set(long a0, VDRLinkInfo_t a1, long a2, RGGeoPoint_t a3) {
    setStruct(a0, "plan_proj", a2);
  }

  public static int VOICE_CHECKER_TO_BEHAVIOR_CHECKER_get() {
    return 3;
  }

  public static int VOICE_CHECKER_TO_DISPLAY_CHECKER_get() {
    return 2;
  }

  public static int VehicleMoveParams_t_count_get(long a0, VehicleMoveParams_t a1) {
    return i(a0, "count");
  }

  public static void VehicleMoveParams_t_count_set(long a0, VehicleMoveParams_t a1, int a2) {
    set(a0, "count", a2);
  }

  public static int VehicleMoveParams_t_fit_get(long a0, VehicleMoveParams_t a1) {
    return i(a0, "fit");
  }

  public static void VehicleMoveParams_t_fit_set(long a0, VehicleMoveParams_t a1, int a2) {
    set(a0, "fit", a2);
  }

  public static int VehicleMoveParams_t_moveValidCnt_get(long a0, VehicleMoveParams_t a1) {
    return i(a0, "moveValidCnt");
  }

  public static void VehicleMoveParams_t_moveValidCnt_set(long a0, VehicleMoveParams_t a1, int a2) {
    set(a0, "moveValidCnt", a2);
  }

  public static int WEIGHT_SAFE_NOTIFY_get() {
    return 3;
  }

  public static int WarningSignKind_StopAtIntersection_get() {
    return 0;
  }

  public static long char_p_Array_cast(long a0, char_p_Array a1) {
    return a0;
  }

  public static long char_p_Array_frompointer(long a0) {
    return a0;
  }

  public static String char_p_Array_getitem(long a0, char_p_Array a1, int a2) {
    // Each string element is stored as field v of its own slot, a0 + index. An index past the
    // allocated count therefore reads null here, instead of reading memory beyond the array as
    // native code would.
    return (String) get(a0 + a2, "v");
  }

  public static void char_p_Array_setitem(long a0, char_p_Array a1, int a2, String a3) {
    set(a0 + a2, "v", a3);
  }

  public static void delete_LinkBrief_t(long a0) {
    // Each delete_ call goes through free. Given an array's first pointer, it removes the whole
    // block, and it also drops a director entry recorded for that pointer.
    free(a0);
  }

  public static void delete_RGBIInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGCameraLimitDataInfo(long a0) {
    free(a0);
  }

  public static void delete_RGCreatPara_t(long a0) {
    free(a0);
  }

  public static void delete_RGDICamera_V2_t(long a0) {
    free(a0);
  }

  public static void delete_RGDICamera_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGDILane_t(long a0) {
    free(a0);
  }

  public static void delete_RGDILimitSpeedSection_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIMarker_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIMarker_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGDIMarker_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGDIMjo_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIPassPointVerify_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIQRPay_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIReasonForUnreasonableRoute_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIRecommendLane(long a0) {
    free(a0);
  }

  public static void delete_RGDISA_t(long a0) {
    free(a0);
  }

  public static void delete_RGDISafeNotify_t(long a0) {
    free(a0);
  }

  public static void delete_RGDISpaceTimeSafety_t(long a0) {
    free(a0);
  }

  public static void delete_RGDISpeedIcon_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIStreetViewOfBoardingPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIStreetViewOfDest_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITimeCond_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITollgate_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficAccidentDialog_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficCause_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficImage_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficImage_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficJamDialog_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficJamPOI_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficLightCountZero_t(long a0) {
    free(a0);
  }

  public static void delete_RGEventCheckTiming_t(long a0) {
    free(a0);
  }

  public static void delete_RGGPSPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGGPSPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGGPSPoint_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGGeoPoint_LonLat_t(long a0) {
    free(a0);
  }

  public static void delete_RGGeoPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGGeoPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGLastTrafficVoiceInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGLostVoiceInfoToSever_t(long a0) {
    free(a0);
  }

  public static void delete_RGLostVoice_t(long a0) {
    free(a0);
  }

  public static void delete_RGLostVoice_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGMJOLinkModel_t(long a0) {
    free(a0);
  }

  public static void delete_RGMJOLinkModel_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGMapRoutePoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGNaviGuideInfos_t(long a0) {
    free(a0);
  }

  public static void delete_RGNaviGuidePbDataInner_t(long a0) {
    free(a0);
  }

  public static void delete_RGNaviGuidePbData_t(long a0) {
    free(a0);
  }

  public static void delete_RGNaviGuidePbData_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGOrderPbData_t(long a0) {
    free(a0);
  }

  public static void delete_RGOverspeedStatistics(long a0) {
    free(a0);
  }

  public static void delete_RGPassPointInfo(long a0) {
    free(a0);
  }

  public static void delete_RGPassingPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGPassingPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGPbData_t(long a0) {
    free(a0);
  }

  public static void delete_RGPbData_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGPbData_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGPickupGuidePicInfo(long a0) {
    free(a0);
  }

  public static void delete_RGPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGReasonForUnreasonableRoute_t(long a0) {
    free(a0);
  }

  public static void delete_RGReasonForUnreasonableRoute_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGReasonForUnreasonableRoute_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGRoadName_t(long a0) {
    free(a0);
  }

  public static void delete_RGRouteTag_t(long a0) {
    free(a0);
  }

  public static void delete_RGRouteTag_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGRouteTag_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGSafeNotifyInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGSafeVoiceAccountInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGSlopeInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGToastInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficEtasInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficEtasInfo_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficIconPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficIconPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficIconPoint_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLightInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLightsPhase_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLightsPhase_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLightsPhase_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLine_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLine_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLine_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGTransDataInfo(long a0) {
    free(a0);
  }

  public static void delete_RGVBIButtonInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGVBIButtonInfo_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGVBICond_t(long a0) {
    free(a0);
  }

  public static void delete_RGVoicePlayOption_t(long a0) {
    free(a0);
  }

  public static void delete_RGWaitPickupPageGuidePicInfo(long a0) {
    free(a0);
  }

  public static void delete_TunnelGeoInfo_t(long a0) {
    free(a0);
  }

  public static void delete_TunnelGeoInfo_tArray(long a0) {
    free(a0);
  }

  public static void delete_TunnelGeoInfo_t_pp(long a0) {
    free(a0);
  }

  public static void delete_VDRLinkInfo_t(long a0) {
    free(a0);
  }

  public static void delete_VehicleMoveParams_t(long a0) {
    free(a0);
  }

  public static void delete_char_p_Array(long a0) {
    free(a0);
  }

  public static void delete_rg_api_callback(long a0) {
    free(a0);
  }

  public static void delete_string_tArray(long a0) {
    free(a0);
  }

  public static void delete_vehicle_move_callback(long a0) {
    free(a0);
  }

  public static long new_LinkBrief_t() {
    return alloc(1);
  }

  public static long new_RGBIInfo_t() {
    return alloc(1);
  }

  public static long new_RGCameraLimitDataInfo() {
    return alloc(1);
  }

  public static long new_RGCreatPara_t() {
    return alloc(1);
  }

  public static long new_RGDICamera_V2_t() {
    return alloc(1);
  }

  public static long new_RGDICamera_t() {
    return alloc(1);
  }

  public static long new_RGDIInfo_t() {
    return alloc(1);
  }

  public static long new_RGDILane_t() {
    return alloc(1);
  }

  public static long new_RGDILimitSpeedSection_t() {
    return alloc(1);
  }

  public static long new_RGDIMarker_t() {
    return alloc(1);
  }

  /**
   * A count of zero still yields one element here, because alloc uses max(n, 1). In C++, new[]
   * with a count of zero gives no elements.
   */
  public static long new_RGDIMarker_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGDIMarker_t_pp() {
    return alloc(1);
  }

  public static long new_RGDIMjo_t() {
    return alloc(1);
  }

  public static long new_RGDIPassPointVerify_t() {
    return alloc(1);
  }

  public static long new_RGDIQRPay_t() {
    return alloc(1);
  }

  public static long new_RGDIReasonForUnreasonableRoute_t() {
    return alloc(1);
  }

  public static long new_RGDIRecommendLane() {
    return alloc(1);
  }

  public static long new_RGDISA_t() {
    return alloc(1);
  }

  public static long new_RGDISafeNotify_t() {
    return alloc(1);
  }

  public static long new_RGDISpaceTimeSafety_t() {
    return alloc(1);
  }

  public static long new_RGDISpeedIcon_t() {
    return alloc(1);
  }

  public static long new_RGDIStreetViewOfBoardingPoint_t() {
    return alloc(1);
  }

  public static long new_RGDIStreetViewOfDest_t() {
    return alloc(1);
  }

  public static long new_RGDITimeCond_t() {
    return alloc(1);
  }

  public static long new_RGDITollgate_t() {
    return alloc(1);
  }

  public static long new_RGDITrafficAccidentDialog_t() {
    return alloc(1);
  }

  public static long new_RGDITrafficCause_t() {
    return alloc(1);
  }

  public static long new_RGDITrafficImage_t() {
    return alloc(1);
  }

  public static long new_RGDITrafficImage_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGDITrafficJamDialog_t() {
    return alloc(1);
  }

  public static long new_RGDITrafficJamPOI_t() {
    return alloc(1);
  }

  public static long new_RGDITrafficLightCountZero_t() {
    return alloc(1);
  }

  public static long new_RGEventCheckTiming_t() {
    return alloc(1);
  }

  public static long new_RGGPSPoint_t() {
    return alloc(1);
  }

  public static long new_RGGPSPoint_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGGPSPoint_t_pp() {
    return alloc(1);
  }

  public static long new_RGGeoPoint_LonLat_t() {
    return alloc(1);
  }

  public static long new_RGGeoPoint_t() {
    return alloc(1);
  }

  public static long new_RGGeoPoint_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGLastTrafficVoiceInfo_t() {
    return alloc(1);
  }

  public static long new_RGLostVoiceInfoToSever_t() {
    return alloc(1);
  }

  public static long new_RGLostVoice_t() {
    return alloc(1);
  }

  public static long new_RGLostVoice_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGMJOLinkModel_t() {
    return alloc(1);
  }

  public static long new_RGMJOLinkModel_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGMapRoutePoint_t() {
    return alloc(1);
  }

  public static long new_RGNaviGuideInfos_t() {
    return alloc(1);
  }

  public static long new_RGNaviGuidePbDataInner_t() {
    return alloc(1);
  }

  public static long new_RGNaviGuidePbData_t() {
    return alloc(1);
  }

  public static long new_RGNaviGuidePbData_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGOrderPbData_t() {
    return alloc(1);
  }

  public static long new_RGOverspeedStatistics() {
    return alloc(1);
  }

  public static long new_RGPassPointInfo() {
    return alloc(1);
  }

  public static long new_RGPassingPoint_t() {
    return alloc(1);
  }

  public static long new_RGPassingPoint_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGPbData_t() {
    return alloc(1);
  }

  public static long new_RGPbData_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGPbData_t_pp() {
    return alloc(1);
  }

  public static long new_RGPickupGuidePicInfo() {
    return alloc(1);
  }

  public static long new_RGPoint_t() {
    return alloc(1);
  }

  public static long new_RGReasonForUnreasonableRoute_t() {
    return alloc(1);
  }

  public static long new_RGReasonForUnreasonableRoute_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGReasonForUnreasonableRoute_t_pp() {
    return alloc(1);
  }

  public static long new_RGRoadName_t() {
    return alloc(1);
  }

  public static long new_RGRouteTag_t() {
    return alloc(1);
  }

  public static long new_RGRouteTag_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGRouteTag_t_pp() {
    return alloc(1);
  }

  public static long new_RGSafeNotifyInfo_t() {
    return alloc(1);
  }

  public static long new_RGSafeVoiceAccountInfo_t() {
    return alloc(1);
  }

  public static long new_RGSlopeInfo_t() {
    return alloc(1);
  }

  public static long new_RGToastInfo_t() {
    return alloc(1);
  }

  public static long new_RGTrafficEtasInfo_t() {
    return alloc(1);
  }

  public static long new_RGTrafficEtasInfo_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGTrafficIconPoint_t() {
    return alloc(1);
  }

  public static long new_RGTrafficIconPoint_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGTrafficIconPoint_t_pp() {
    return alloc(1);
  }

  public static long new_RGTrafficInfo_t() {
    return alloc(1);
  }

  public static long new_RGTrafficLightInfo_t() {
    return alloc(1);
  }

  public static long new_RGTrafficLightsPhase_t() {
    return alloc(1);
  }

  public static long new_RGTrafficLightsPhase_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGTrafficLightsPhase_t_pp() {
    return alloc(1);
  }

  public static long new_RGTrafficLine_t() {
    return alloc(1);
  }

  public static long new_RGTrafficLine_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGTrafficLine_t_pp() {
    return alloc(1);
  }

  public static long new_RGTransDataInfo() {
    return alloc(1);
  }

  public static long new_RGVBIButtonInfo_t() {
    return alloc(1);
  }

  public static long new_RGVBIButtonInfo_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_RGVBICond_t() {
    return alloc(1);
  }

  public static long new_RGVoicePlayOption_t() {
    return alloc(1);
  }

  public static long new_RGWaitPickupPageGuidePicInfo() {
    return alloc(1);
  }

  public static long new_TunnelGeoInfo_t() {
    return alloc(1);
  }

  public static long new_TunnelGeoInfo_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_TunnelGeoInfo_t_pp() {
    return alloc(1);
  }

  public static long new_VDRLinkInfo_t() {
    return alloc(1);
  }

  public static long new_VehicleMoveParams_t() {
    return alloc(1);
  }

  public static long new_char_p_Array(int a0) {
    return alloc(a0);
  }

  public static long new_rg_api_callback() {
    return alloc(1);
  }

  public static long new_string_tArray(int a0) {
    return alloc(a0);
  }

  public static long new_vehicle_move_callback() {
    return alloc(1);
  }

  /**
   * Returns 0 without running anything. In the library this native call runs the C++ callback
   * method, which for a connected director dispatches back to the Java override. The SwigExplicit
   * variant runs the base C++ method directly. The same holds for each rg_api_callback and
   * vehicle_move_callback call below.
   */
  public static int rg_api_callback_RGCallback_AnalysisLog(long a0, rg_api_callback a1, byte[] a2, long a3, long a4, byte[] a5, long a6) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_AnalysisLogSwigExplicitrg_api_callback(long a0, rg_api_callback a1, byte[] a2, long a3, long a4, byte[] a5, long a6) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_BehaviorHappen(long a0, rg_api_callback a1, long a2, RGBIInfo_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_BehaviorHappenSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, RGBIInfo_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_DisplayHappen(long a0, rg_api_callback a1, long a2, RGDIInfo_t a3, byte[] a4, int a5) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_DisplayHappenSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, RGDIInfo_t a3, byte[] a4, int a5) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_LostVoicesInfo(long a0, rg_api_callback a1, long a2, RGLostVoiceInfoToSever_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_LostVoicesInfoSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, RGLostVoiceInfoToSever_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnDiscardRoute(long a0, rg_api_callback a1, int a2) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnDiscardRouteSwigExplicitrg_api_callback(long a0, rg_api_callback a1, int a2) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(long a0, rg_api_callback a1, int a2) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnTrafficLightsPosUpdatedSwigExplicitrg_api_callback(long a0, rg_api_callback a1, int a2) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_ReadyToAddRoute(long a0, rg_api_callback a1, int a2, byte[] a3, boolean a4) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_ReadyToAddRouteSwigExplicitrg_api_callback(long a0, rg_api_callback a1, int a2, byte[] a3, boolean a4) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_SlopeInfo(long a0, rg_api_callback a1, long a2, RGSlopeInfo_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_SlopeInfoSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, RGSlopeInfo_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VDRInfo(long a0, rg_api_callback a1, long a2, VDRLinkInfo_t a3, int a4) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VDRInfoSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, VDRLinkInfo_t a3, int a4) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VoiceHappen(long a0, rg_api_callback a1, long a2, byte[] a3, int a4, int a5, int a6, long a7, RGVoicePlayOption_t a8) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VoiceHappenSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, byte[] a3, int a4, int a5, int a6, long a7, RGVoicePlayOption_t a8) {
    return 0;
  }

  public static void rg_api_callback_change_ownership(rg_api_callback a0, long a1, boolean a2) {
    // In the library this switches the native side's reference to the Java object between strong
    // (true) and weak (false). Here true records the object, and false leaves any recorded entry
    // as it is.
    if (a2) DIRECTORS.put(a1, a0);
  }

  public static void rg_api_callback_director_connect(rg_api_callback a0, long a1, boolean a2, boolean a3) {
    // In the library this links the native director to the Java object so that native code can
    // call its overrides. Here the object is only recorded in DIRECTORS, and both boolean flags
    // are ignored.
    DIRECTORS.put(a1, a0);
  }

  public static long string_tArray_cast(long a0, string_tArray a1) {
    return a0;
  }

  public static long string_tArray_frompointer(long a0) {
    return a0;
  }

  public static String string_tArray_getitem(long a0, string_tArray a1, int a2) {
    return (String) get(a0 + a2, "v");
  }

  public static void string_tArray_setitem(long a0, string_tArray a1, int a2, String a3) {
    set(a0 + a2, "v", a3);
  }

  public static int vehicle_move_callback_VehicleMoveCallback_CB(long a0, vehicle_move_callback a1, int a2, int a3, long a4, RGGPSPoint_t a5) {
    return 0;
  }

  public static int vehicle_move_callback_VehicleMoveCallback_CBSwigExplicitvehicle_move_callback(long a0, vehicle_move_callback a1, int a2, int a3, long a4, RGGPSPoint_t a5) {
    return 0;
  }

  public static void vehicle_move_callback_change_ownership(vehicle_move_callback a0, long a1, boolean a2) {
    if (a2) DIRECTORS.put(a1, a0);
  }

  public static void vehicle_move_callback_director_connect(vehicle_move_callback a0, long a1, boolean a2, boolean a3) {
    DIRECTORS.put(a1, a0);
  }
}
