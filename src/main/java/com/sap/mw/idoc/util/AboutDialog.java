package com.sap.mw.idoc.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base class of an About program: a title and named sections of name and value entries, shown in
 * a window, or with the argument -stdout as text on standard output.
 */
public class AboutDialog
{
	/**
	 * A named group of entries, kept in the order in which they were added.
	 */
	public static class Section
	{
		protected String m_name = null;
		protected Vector m_entries = new Vector();

		public Section(String name)
		{
			m_name = name;
		}

		public void addEntry(String name, String value)
		{
			m_entries.add(new String[] { name, value });
		}
	}



	protected String m_title = null;
	protected Vector m_sections = new Vector();



	public AboutDialog(String title)
	{
		m_title = title;
	}



	public void addSection(Section section)
	{
		m_sections.add(section);
	}



	/**
	 * The path of the jar or class folder that this object's class was loaded from, or null when
	 * its class has no code source.
	 */
	public String getOwnFilePath()
	{
		CodeSource codeSource = getClass().getProtectionDomain().getCodeSource();
		if ((codeSource == null) || (codeSource.getLocation() == null))
			return null;
		URL location = codeSource.getLocation();
		try
		{
			return new File(location.toURI()).getPath();
		}
		catch (URISyntaxException ex)
		{
			return location.getPath();
		}
	}



	/**
	 * Prints the dialog to standard output when the arguments hold -stdout, and opens its window
	 * otherwise.
	 */
	public void show(String[] args)
	{
		for (int i = 0; (args != null) && (i < args.length); i++)
		{
			if ("-stdout".equals(args[i]))
			{
				print();
				return;
			}
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				createFrame().setVisible(true);
			}
		});
	}



	protected void print()
	{
		System.out.println(m_title);
		for (int i = 0; i < m_sections.size(); i++)
		{
			Section section = (Section)m_sections.get(i);
			System.out.println();
			System.out.println(section.m_name);
			for (int j = 0; j < section.m_entries.size(); j++)
			{
				String[] entry = (String[])section.m_entries.get(j);
				System.out.println("  " + entry[0] + ": " + entry[1]);
			}
		}
	}



	/**
	 * The window: a panel for each section, and a button that closes it and ends the program.
	 */
	protected JFrame createFrame()
	{
		final JFrame frame = new JFrame(m_title);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (int i = 0; i < m_sections.size(); i++)
		{
			Section section = (Section)m_sections.get(i);
			JPanel panel = new JPanel(new GridLayout(0, 2, 10, 2));
			panel.setBorder(BorderFactory.createTitledBorder(section.m_name));
			for (int j = 0; j < section.m_entries.size(); j++)
			{
				String[] entry = (String[])section.m_entries.get(j);
				panel.add(new JLabel(entry[0] + ":"));
				panel.add(new JLabel(entry[1]));
			}
			content.add(panel);
		}

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				frame.dispose();
				System.exit(0);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(okButton);

		frame.getContentPane().add(content, BorderLayout.CENTER);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		frame.pack();
		frame.setLocationRelativeTo(null);
		return frame;
	}
}
