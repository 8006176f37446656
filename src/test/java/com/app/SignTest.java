package com.app;

import com.app.bean.user.LoginRequstBean;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The request sign that every bean carries (AppConfig.getObjectFieldName): no job test reads it. */
public class SignTest extends AppTest {

    @Test
    public void signIsTheMd5OfTheSortedSetFieldsWithoutItself() throws Exception {
        LoginRequstBean bean = new LoginRequstBean();
        bean.setPass("123456");
        bean.setMobile("13800000001");
        bean.setSign();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("mobile=13800000001&pass=123456".getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, bean.getSign());
        bean.setSign();
        assertEquals("the old sign is not signed again", md5, bean.getSign());
        bean.setImei("x");
        bean.setSign();
        assertNotEquals(md5, bean.getSign());
    }
}
