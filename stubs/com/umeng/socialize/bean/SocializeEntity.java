// Stand-in for the UMeng social SDK's SocializeEntity: the shared item a share result refers to.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
