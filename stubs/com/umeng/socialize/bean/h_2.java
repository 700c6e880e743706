// Stand-in for the UMeng social SDK's platform type under its obfuscated name, as the sign-in
// listeners receive it; SHARE_MEDIA is the platform itself.
package com.umeng.socialize.bean;

public interface h_2 {
}
