/*
 * Empty serializable base that BooleanExchange, IntegerExchange and StringExchange extend.
 */
package alderix.sw.lib.exchange;

import java.io.Serializable;

public class Exchange implements Serializable {
    
    private static final long serialVersionUID = 4425318656138738072L;
}
