// Stand-in for the Umeng social SDK: what a share reports back.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
