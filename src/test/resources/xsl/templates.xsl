<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="m">
        <xsl:result-document href="{.}.xml">
            <doc><xsl:value-of select="."/></doc>
        </xsl:result-document>
    </xsl:template>
</xsl:stylesheet>
