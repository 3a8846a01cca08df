/*
 * Builds an About dialog for the IDoc library: the constructor fills a Versions section and a
 * Library Paths section in turn, and main creates the dialog and shows it.
 */
package com.sap.mw.idoc;

import com.sap.mw.idoc.util.AboutDialog;

/**
 * An About dialog for the Base IDoc class library
 */
public final class About extends AboutDialog
{
  /**
   * The library version
   */
  public static final String VERSION = "1.0.2 (2004-06-30)";

  final static private String NOT_FOUND = "Library not found";
  final static private String SYS_PATH  = "System defined path";

  public About()
  {
    super("SAP Java Base IDoc Class Library");
    String libidoc_path = getOwnFilePath();

    Section section = new Section("Versions");
    section.addEntry("IDoc API", VERSION);
    addSection(section);

    section = new Section("Library Paths");
    // A null result from getOwnFilePath falls back to the system-defined-path label.
    section.addEntry("Path to sapidoc.jar", libidoc_path == null ? SYS_PATH : libidoc_path);
    addSection(section);
  }

  /**
   * Displays the About dialog
   */
  public static void main(String args[])
  {
    // The command-line arguments go unchanged to show.
    new About().show(args);
  }
}
