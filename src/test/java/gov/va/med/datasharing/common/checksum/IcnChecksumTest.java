/*
 * Checks the ICN checksum helpers against known values. generateIcnChecksum returns only the
 * six-character checksum, while addChecksumToIcn appends it to the ICN after a V.
 */
package gov.va.med.datasharing.common.checksum;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IcnChecksumTest {

    @Test
    public void knownIcnsGetTheirChecksums() {
        assertEquals("1012667145V762142", IcnChecksum.addChecksumToIcn("1012667145"));
        assertEquals("794840", IcnChecksum.generateIcnChecksum("1013062086"));
        assertEquals("859838", IcnChecksum.generateIcnChecksum("1008596379"));
        assertEquals("153043", IcnChecksum.generateIcnChecksum("1012845331"));
        // An ICN that already ends in its V checksum is expected back unchanged rather than
        // checksummed a second time.
        assertEquals("1012667145V762142", IcnChecksum.addChecksumToIcn("1012667145V762142"));
    }
}
