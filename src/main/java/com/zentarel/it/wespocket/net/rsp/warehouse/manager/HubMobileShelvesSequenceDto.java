/*
 * Serializable record of a shelf's place in a hub area and line, with Lombok-generated chained
 * accessors. Instances sort by sequence number, and the display string falls back to that number.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HubMobileShelvesSequenceDto implements Serializable, Comparable<HubMobileShelvesSequenceDto> {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long hubId;
    private Long areaId;
    private String areaCode;

    private Long lineId;
    private String lineCode;
    private Integer sequenceNo;
    private String sequenceStr;

    /**
     * Defaults to true for every new instance.
     */
    private Boolean iconFlag = true;


    // Falls back to the sequence number when no display string is set
    public String getSequenceStr() {
        if (StringUtils.isBlank(sequenceStr)) {
            // If sequenceNo is also null, String.valueOf returns the text "null".
            return String.valueOf(sequenceNo);
        }
        return sequenceStr;
    }

    @Override
    public int compareTo(HubMobileShelvesSequenceDto dto) {
        // Compares unboxed int values, since == on two Integer objects compares references. A null
        // sequenceNo on either side throws NullPointerException. For example, sequence 3 against 7
        // gives -1.
        if (this.sequenceNo.intValue() == dto.getSequenceNo().intValue()) return 0;
        return this.sequenceNo<dto.getSequenceNo()?-1:1;
    }
}
