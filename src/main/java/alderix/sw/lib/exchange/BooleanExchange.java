/*
 * Serializable Exchange carrying one nullable Boolean, with Lombok generating the getters,
 * setters, withValue copy method, both constructors and toString. A static factory parses JSON
 * into an instance with Jackson.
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
public class BooleanExchange extends Exchange {
    
    private static final long serialVersionUID = -4153138054476309244L;
    
    private Boolean value;
    
    /**
     * If parsing fails with an IOException, the exception is logged at SEVERE and a fresh instance
     * whose value is null is returned instead of throwing. A caller therefore cannot tell a parse
     * failure from JSON that held a null value.
     */
    public static BooleanExchange jsonStringToExchange(String json) {
        ObjectMapper mapper = new ObjectMapper();
        BooleanExchange value = new BooleanExchange();
        try {
            value = mapper.readValue(json, BooleanExchange.class);
        } catch (IOException ex) {
            Logger.getLogger(BooleanExchange.class.getName()).log(Level.SEVERE, null, ex);
        }
        return value;
    }
}
