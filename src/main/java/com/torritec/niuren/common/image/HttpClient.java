package com.torritec.niuren.common.image;

import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.transfer.JsonPoster;

import java.io.IOException;
import java.util.Map;

/**
 * 封装Http请求，每次会自动新建JsonPoster对象
 */
public class HttpClient {
        /**
         * 对某个url发送请求
         * @param url 一个合法地址
         * @param params 请求参数
         * @return ApiResult 请求的结果，通过其可以获取请求的各种信息
         * @throws IOException 请求时的错误
         */
        public static ApiResult request(String url, Map params) throws IOException {
            // A new JsonPoster is built for every call, so no poster instance is shared between
            // requests.
            return new JsonPoster().post(url, params);
        }
}
