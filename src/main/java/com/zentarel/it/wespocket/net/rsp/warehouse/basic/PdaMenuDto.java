/*
 * Serializable bean holding an id, a hubId and seven named lists of strings. Lombok generates
 * accessors and chained setters that return the instance.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@NoArgsConstructor
@ToString
@Data
@Accessors(chain = true)
public class PdaMenuDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long hubId;

    /**
     * The no-args constructor leaves every list null until it is set.
     */
    private List<String> receiving;

    private List<String> shelfJob;

    private List<String> picking;

    private List<String> delivery;

    private List<String> bin;

    private List<String> other;

    private List<String> other2;
}
