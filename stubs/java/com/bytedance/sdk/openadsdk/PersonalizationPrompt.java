// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; an outside ad service): the link to the personalised-ads setting shown in a "not interested" dialog.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
