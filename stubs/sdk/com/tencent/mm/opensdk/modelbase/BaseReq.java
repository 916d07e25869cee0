package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat open SDK's BaseReq (the SDK only talks to the WeChat app, absent here). */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
