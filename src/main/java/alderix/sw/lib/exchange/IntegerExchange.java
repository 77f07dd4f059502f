/*
 * Serializable Exchange carrying one nullable Integer. Lombok supplies accessors, withValue, the
 * two constructors and toString, and a static method builds an instance from a JSON string through
 * Jackson.
 */
package alderix.sw.lib.exchange;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.With;

@With
@Getter
@AllArgsConstructor
@NoArgsConstructor
@Setter
@ToString
public class IntegerExchange extends Exchange {
    
    private static final long serialVersionUID = -4153138054476309244L;
    
    private Integer value;
    
    /**
     * A new ObjectMapper is made on every call. On an IOException the error is logged at SEVERE
     * and an empty instance with a null value comes back, so failures are never thrown to the
     * caller.
     */
    public static IntegerExchange jsonStringToExchange(String json) {
        ObjectMapper mapper = new ObjectMapper();
        IntegerExchange value = new IntegerExchange();
        try {
            value = mapper.readValue(json, IntegerExchange.class);
        } catch (IOException ex) {
            Logger.getLogger(IntegerExchange.class.getName()).log(Level.SEVERE, null, ex);
        }
        return value;
    }
}
