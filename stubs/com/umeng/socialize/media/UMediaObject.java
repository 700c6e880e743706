// Stand-in for the UMeng social SDK's media type: anything that can be shared (content, image).
package com.umeng.socialize.media;

public interface UMediaObject {
}
