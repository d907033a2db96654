// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): one "not interested" reason.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
