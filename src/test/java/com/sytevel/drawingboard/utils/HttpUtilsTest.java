/*
 * Checks that HttpUtils.submitPostData posts a parameter map as an encoded form and returns the
 * reply body, and that it returns text starting with error once the server has been stopped.
 */
package com.sytevel.drawingboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StatisticsServer;

public class HttpUtilsTest {

    @Test
    public void postsTheParamsAsAnEncodedFormAndAnswersTheBody() throws Exception {
        StatisticsServer server = new StatisticsServer(0);
        server.useAsProxy();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("opc", "1");
        // This value holds a space, &, = and +, and the next entry is not ASCII, so the recorded
        // map matches only if each entry survives encoding in utf-8.
        params.put("name", "a b&c=d+e");
        params.put("画板", "设备 1");
        try {
            assertEquals("ok record=1 opc=1", HttpUtils.submitPostData("http://stats.example/index.php", params, "utf-8"));
            assertEquals(List.of(params), server.awaitRecords(1, 0));
        } finally {
            server.stop();
        }
        String failure = HttpUtils.submitPostData("http://stats.example/index.php", params, "utf-8");
        assertTrue(failure, failure.startsWith("error"));
    }
}
