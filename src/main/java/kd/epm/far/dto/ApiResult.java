/*
 * An immutable result with a numeric code, a success flag, a payload and a message. Instances are
 * made only through the fluent builder, because both constructors are private. build hands the
 * builder's current fields to the implementation, which copies them into final fields. toMap
 * writes the four values under the keys "code", "ret", "result" and "msg", and from reads a map
 * with those same keys back into a new instance.
 */
package kd.epm.far.dto;

import java.util.HashMap;
import java.util.Map;

public interface ApiResult {

    int getCode();
    boolean getRet();
    Object getResult();
    String getMsg();

    static ApiResult.Builder builder() {
        return new ApiResult.Builder();
    }

    Map<String, Object> toMap();


    /**
     * Fields never set keep Java defaults: code 0, ret false, result and msg null. Each build call
     * copies the values the builder holds at that moment, so one builder can produce several
     * results.
     */
    class Builder{
        private int code;
        private boolean ret;
        private Object result;
        private String msg;

        private Builder() {
        }

        public ApiResult.Builder code(int code) {
            this.code = code;
            return this;
        }

        public ApiResult.Builder ret(boolean ret) {
            this.ret = ret;
            return this;
        }

        public ApiResult.Builder result(Object result) {
            this.result = result;
            return this;
        }

        public ApiResult.Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ApiResult build() {
            return new ApiResult.ApiResultImpl(this);
        }

    }

    class ApiResultImpl implements ApiResult {
        private final int code;
        private final boolean ret;
        private final Object result;
        private final String msg;

        private ApiResultImpl(Builder builder) {
            this.code = builder.code;
            this.ret = builder.ret;
            this.result = builder.result;
            this.msg = builder.msg;
        }

        @Override
        public int getCode() {
            return code;
        }
        @Override
        public boolean getRet() {
            return ret;
        }
        @Override
        public Object getResult() {
            return result;
        }
        @Override
        public String getMsg() {
            return msg;
        }

        @Override
        public Map<String,Object> toMap(){
            // Builds a fresh map on each call from the getters, so changes to the returned map
            // never reach this result.
            return new HashMap<String,Object>(){{
                put("code",getCode());
                put("ret",getRet());
                put("result",getResult());
                put("msg",getMsg());
            }};
        }
    }

    /**
     * The code and ret values are cast and unboxed, so a missing or null entry throws
     * NullPointerException and a value of another boxed type, such as a Long code, throws
     * ClassCastException. A missing result or msg simply becomes null.
     */
    static ApiResult from(Map<String, Object> map){
        return new ApiResult.Builder()
                .code((int)map.get("code"))
                .ret((boolean) map.get("ret"))
                .result(map.get("result"))
                .msg((String)map.get("msg"))
                .build();
    }
}
