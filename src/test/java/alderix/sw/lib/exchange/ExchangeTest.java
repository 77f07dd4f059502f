/*
 * Checks the JSON wrappers. Each reads an object of the form {"value": ...} into its value. Text
 * that cannot be read, whether empty or not JSON, gives an instance whose value is null instead of
 * throwing.
 */
package alderix.sw.lib.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ExchangeTest {

    @Test
    void readsEachWrapperFromJson() {
        // assertEquals(Object, Object) is used here, so true and 42 are boxed and compared with
        // equals.
        assertEquals(true, BooleanExchange.jsonStringToExchange("{\"value\":true}").getValue());
        assertEquals(42, IntegerExchange.jsonStringToExchange("{\"value\":42}").getValue());
        assertEquals("abc", StringExchange.jsonStringToExchange("{\"value\":\"abc\"}").getValue());
    }

    @Test
    void unreadableJsonGivesAnEmptyInstance() {
        assertNull(BooleanExchange.jsonStringToExchange("").getValue());
        assertNull(IntegerExchange.jsonStringToExchange("not json").getValue());
    }
}
