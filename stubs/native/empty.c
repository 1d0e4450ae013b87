/* Stand-in for the native libraries c++_shared and marsxlog that the SDK's LogUtil loads: empty on
 * purpose. The Java side of the log writer is stubs/lib/java/com/tencent/mars/xlog/Xlog.java. */
