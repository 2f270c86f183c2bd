/*
 * Exercises WorkEngineUtil's service and cache plumbing against the host's ClientServiceFactory.
 * The tests cover per-module WorkEngine instances, the memcache path that keeps a copy only while
 * the workengine.memcache property is "true", the Cassandra and CG caches that return the same
 * instance, the DelugeWorkFlowPool fallback of getWFStructFromCache, removal from the
 * DelugeBooleanExpCache, and byte serialization. The error mail goes to a local GreenMail SMTP
 * server and is checked against the host's sender, recipient and header settings. The last test
 * reads a host property and the servicesconfig additions to the invoke URL table. Each test uses
 * its own structure ids so cache entries do not collide.
 */
package com.adventnet.workengine.util;

import static com.adventnet.workengine.util.WorkEngineUtil.*;
import static org.junit.Assert.*;

import com.adventnet.cache.Cache;
import com.adventnet.cache.CacheFactory;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.service.ClientServiceFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import java.util.ArrayList;
import java.util.Arrays;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import org.junit.Test;

/**
 * The engine service, the caches, the error mail and the host's settings, through WorkEngineUtil.
 */
public class ServicesCachesMailTest {

    private static WorkFlowStructure load(long id) throws Exception {
        // Wraps the single id in the array that loadExpression takes.
        return loadExpression(new Long[] {id});
    }

    private static void setMemCache(String value) {
        // System.setProperty throws on a null value, so restoring a property that was unset means
        // clearing it.
        if (value == null) {
            System.clearProperty("workengine.memcache");
        } else {
            System.setProperty("workengine.memcache", value);
        }
    }

    @Test
    public void workEngineIsOnePerModule() throws Exception {
        // The service is initialized before any getWorkEngine call.
        initializeWorkEngineService();
        WorkEngine engine = getWorkEngine("test-module");
        // The same module name returns the identical instance, and another name gets its own
        // engine that carries that name.
        assertSame(engine, getWorkEngine("test-module"));
        assertNotSame(engine, getWorkEngine("test-other"));
        assertEquals("test-other", getWorkEngine("test-other").getModuleName());
    }

    @Test
    public void memCacheRoundTripsAStructureOnlyWhenEnabled() throws Exception {
        // The original value is saved so the finally block can restore it for other tests.
        String saved = System.getProperty("workengine.memcache");
        try {
            // The memcache object is created before any put or get against it.
            createMemCacheObject();
            setMemCache("true");
            WorkFlowStructure struct = load(7000001L);
            // A template variable is added so that comparing the copy's variables shows the
            // contents came through, not just an empty map.
            struct.getTemplateVariables().put("test", "value");
            putWorkFlowToMemCache(7000001L, struct);
            assertTrue(struct.isAddedToCache());
            WorkFlowStructure copy = getWorkFlowFromMemCache(7000001L);
            // Unlike the Cassandra and CG caches below, memcache returns a distinct object that is
            // equal in class, variables and the added-to-cache flag.
            assertNotSame(struct, copy);
            assertEquals(struct.getClass(), copy.getClass());
            assertEquals(struct.getTemplateVariables(), copy.getTemplateVariables());
            assertTrue(copy.isAddedToCache());
            assertNull(getWorkFlowFromMemCache(7000002L));

            // With the property "false", put leaves the flag unset and get returns null even for
            // 7000001, which was stored earlier.
            setMemCache("false");
            WorkFlowStructure other = load(7000002L);
            putWorkFlowToMemCache(7000002L, other);
            assertFalse(other.isAddedToCache());
            assertNull(getWorkFlowFromMemCache(7000001L));
            setMemCache("true");
            // Switching back on and still getting null proves that 7000002 was never stored while
            // the cache was off.
            assertNull(getWorkFlowFromMemCache(7000002L));
        } finally {
            setMemCache(saved);
        }
    }

    @Test
    public void cassandraAndCGCachesKeepTheStructure() throws Exception {
        WorkFlowStructure struct = load(7000003L);
        putWorkFlowToCassandraCache(7000003L, struct);
        assertTrue(struct.isAddedToCache());
        assertSame(struct, getWorkFlowFromCassandraCache(7000003L));
        // Storing null under an id reads back as null.
        putWorkFlowToCassandraCache(7000004L, null);
        assertNull(getWorkFlowFromCassandraCache(7000004L));

        // The CG cache is used here with a string key and below with a long id.
        putWorkFlowToCGCache("test-cg", struct);
        assertSame(struct, getWorkFlowFromCGCache("test-cg"));
        assertNull(getWorkFlowFromCGCache("test-none"));
    }

    @Test
    public void wfStructFromCacheFallsBackToThePoolAndFillsMemory() throws Exception {
        WorkFlowStructure struct = load(7000005L);
        // The pool key is "WorkFlow" followed by the id.
        ClientServiceFactory.getInstance().putToCache("DelugeWorkFlowPool", "WorkFlow7000005", struct);
        // Before the lookup the CG cache has nothing under 7000005. After getWFStructFromCache
        // finds the pool entry, the CG cache holds that same instance.
        assertNull(getWorkFlowFromCGCache(7000005L));
        assertSame(struct, getWFStructFromCache(7000005L));
        assertSame(struct, getWorkFlowFromCGCache(7000005L));
        assertNull(getWFStructFromCache(7000006L));
    }

    @Test
    public void dropBooleanExpressionCacheRemovesTheEntry() throws Exception {
        createMemCacheObject();
        // Boolean-expression entries are keyed "BEWorkFlow" plus the id. Only the dropped id's
        // entry goes, and 7000008 stays.
        Cache boolCache = CacheFactory.getInstance().getCache("DelugeBooleanExpCache");
        boolCache.put("BEWorkFlow7000007", "cached");
        boolCache.put("BEWorkFlow7000008", "kept");
        dropBooleanExpressionCache(7000007L);
        assertNull(boolCache.get("BEWorkFlow7000007"));
        assertEquals("kept", boolCache.get("BEWorkFlow7000008"));
    }

    @Test
    public void objectsTurnIntoBytesAndBack() {
        ArrayList<Object> list = new ArrayList<Object>(Arrays.asList("a", 1L));
        // A list of serializable values round-trips, and getSize equals the length of its byte
        // form.
        byte[] bytes = getByteArray(list);
        assertEquals(list, getObject(bytes));
        assertEquals(bytes.length, getSize(list));

        // A plain Object cannot be serialized, so it gives null bytes and size 0; arbitrary bytes
        // that are not a serialized object read back as null.
        assertNull(getByteArray(new Object()));
        assertEquals(0, getSize(new Object()));
        assertNull(getObject(new byte[] {1, 2, 3}));
    }

    @Test
    public void errorMailReachesTheServerFromTheHostsSettings() throws Exception {
        ClientServiceFactory host = ClientServiceFactory.getInstance();
        // ServerSetup.SMTP listens on the standard SMTP port, and the host's mail settings are
        // expected to point there.
        GreenMail smtp = new GreenMail(ServerSetup.SMTP);
        smtp.start();
        try {
            sendErrorMail("test subject", "test body");
            // Waits up to 5000 ms for at least one message.
            assertTrue(smtp.waitForIncomingEmail(5000, 1));
            // The message is picked by subject because other mail may reach the same server; a
            // subject that cannot be read counts as no match.
            MimeMessage mail = Arrays.stream(smtp.getReceivedMessages())
                .filter(m -> { try { return "test subject".equals(m.getSubject()); } catch (Exception e) { return false; } })
                .findFirst().get();
            assertEquals("test body", GreenMailUtil.getBody(mail));
            assertEquals(host.getExceptionMailFromAddress(), mail.getFrom()[0].toString());
            assertEquals(host.getExceptionMailID(), mail.getRecipients(Message.RecipientType.TO)[0].toString());
            // The header named by SmtpMailer.ADDITIONAL_HEADER is expected to carry "error".
            assertEquals("error", mail.getHeader(SmtpMailer.ADDITIONAL_HEADER, null));
        } finally {
            smtp.stop();
        }
        // With no server listening the failure is only logged.
        sendErrorMail("test unsent", "test body");
    }

    @Test
    public void hostSettingsAndServicesConfigReachTheEngine() {
        // isUseOldPathFetchCode is expected to be true only when the host property is exactly
        // "true".
        assertEquals("true".equals(ClientServiceFactory.getInstance().getZCPropValue("useoldpathfetchcode")), isUseOldPathFetchCode());
        // src/test/resources/testconf/servicesconfig.properties adds 9007; the built-in ones stay.
        assertArrayEquals(new Object[] {502, "test.getrecord"}, INVOKEURLFUNCTIONS.get(9007));
        // The built-in entry 319 is still present beside the configured 9007, so configuration
        // adds entries rather than replacing the table.
        assertArrayEquals(new Object[] {33, URL_SENDMAIL}, INVOKEURLFUNCTIONS.get(319));
    }
}
