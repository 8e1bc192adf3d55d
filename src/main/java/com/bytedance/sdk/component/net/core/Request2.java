/*
 * Request built through its nested Builder. enable sets the enabled flag and returns the builder
 * for chaining, and build hands the builder to the constructor.
 */
package com.bytedance.sdk.component.net.core;

public final class Request2
{
    Request2(Builder builder) {
        boolean enabled = builder.enabled;
    }
    
    public static final class Builder
    {
        boolean enabled;
        
        public Builder enable() {
            this.enabled = true;
            return this;
        }
        
        public Request2 build() {
            return new Request2(this);
        }
    }
}
