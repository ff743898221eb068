/*
 * Reads and edits the mail aliases table through the DirectoryTable API for one scope, turning
 * each row's alias and expansion columns into EmailAliasObj objects. Each public operation opens
 * the table, creating it if the open fails. It then does one lookup, add, modify or delete, and
 * closes the table. The column-number fields are set by openAliasesTable and reset to zero by
 * closeAliasesTable, so they are only valid between an open and its close on this instance. Two
 * static helpers convert between a comma-separated member list and a String array.
 */
package com.sun.wbem.solarisprovider.usermgr.aliases;

import com.sun.wbem.solarisprovider.common.ProviderDirectoryFilter;
import com.sun.wbem.solarisprovider.usermgr.common.UserMgrNameNotFoundException;
import com.sun.wbem.utility.directorytable.DirectoryFilter;
import com.sun.wbem.utility.directorytable.DirectoryRow;
import com.sun.wbem.utility.directorytable.DirectoryTable;
import com.sun.wbem.utility.directorytable.DirectoryTableException;
import com.sun.wbem.utility.directorytable.DirectoryTableFactory;
import com.sun.wbem.utility.directorytable.DirectoryTableInvalidParameterException;
import com.sun.wbem.utility.directorytable.DirectoryTableRowNotUniqueException;
import com.sun.wbem.utility.directorytable.DirectoryTableRowSizeException;
import com.sun.wbem.utility.directorytable.TableDefinitions;

import java.util.StringTokenizer;
import java.util.Vector;

public class SolarisAliasesTable {

    /**
     * Table name passed to both open and create on the directory table instance.
     */
    private String table = "aliases";
    private String fileType = new String ("File");
    /**
     * Passed to DirectoryTableFactory on every open or create to pick the directory table instance
     * this object works against.
     */
    private String scope;
    private String emptyString = new String("");
    
    private static String aliasCol = "alias";
    private static String expansionCol = "expansion" ;
    /**
     * Stored as the expansion whenever an add or modify supplies a null or empty one, so rows
     * written here never carry an empty expansion.
     */
    private static final String DEV_NULL = "/dev/null";
    
    /**
     * Column positions looked up by name when the table is opened; they are zero while no table is
     * open, so rows must be built only after openAliasesTable.
     */
    private int aliasColNum = 0;
    private int expansionColNum = 0;
    

    public SolarisAliasesTable (String scope) 
    {
        this.scope = scope;
    }
    
    /**
     * Gets a fresh table instance for the scope and creates the table on it; openAliasesTable uses
     * the returned instance when its own open fails, while other callers discard it and reopen.
     */
    private DirectoryTable createAliasesTable ()
    throws DirectoryTableException
    {
	DirectoryTable aliasesTable 
	    = DirectoryTableFactory.getDirectoryTableInstance(scope);
	aliasesTable.create(table);
	return aliasesTable;
    }
    
    /**
     *  Opens the aliases table and looks up the column numbers.
     *  If the table cannot be opened, it is created.
     */
    private DirectoryTable openAliasesTable() 
    throws DirectoryTableException 
    {
        DirectoryTable dirTable;
        dirTable = DirectoryTableFactory.getDirectoryTableInstance(scope);
                
        // A DirectoryTableException from open is taken to mean the table is missing, so the code
        // falls back to creating it; any other exception is ignored and the same instance is used.
        try {
            dirTable.open(table);
        } catch (DirectoryTableException ex) {
 	    dirTable = createAliasesTable();
        } catch (Exception ex) {
	    // other failures are ignored
	}

        // Column numbers are read from the definitions of whichever table is now current, opened
        // or newly created, and every later getColumn or putColumn uses them.
        TableDefinitions tabledefs = dirTable.getCurrentTableDefinitions();

        aliasColNum = tabledefs.getColumnNumber(aliasCol);
        expansionColNum = tabledefs.getColumnNumber(expansionCol);

        return dirTable;
    }

    /**
     * Clearing the column numbers means any nested open and close, such as a getEmailRow call,
     * leaves them at zero until the next open.
     */
    private void closeAliasesTable(DirectoryTable dirTable) {
        dirTable.close();
        aliasColNum = 0;
        expansionColNum = 0;
    }


    /**
     *  Gets all of the aliases entries.
     */
    public Vector getAllAliasRows() throws DirectoryTableException
    {
        // The vector is sized and padded with nulls so each slot matches its table row. A row
        // whose trimmed name is empty leaves its slot null. For example, three rows with a blank
        // second name give [obj, null, obj].
        Vector aliases = null;
        int numRows = 0;
      
        DirectoryTable etcTable = openAliasesTable();
        
        try {
            DirectoryRow aliasEntry = etcTable.getAll();
            if (aliasEntry == null) {
                // there are no alias entries
                aliases = new Vector();
                return aliases;
            }
            else 
                numRows = aliasEntry.getNumberOfRows();
            
            aliases = new Vector(numRows);
            aliases.setSize(numRows);

            // DirectoryRow rows are numbered from 1, so row i is stored at vector index i - 1.
            for (int i = 1; i <= numRows; i++) {
                EmailAliasObj solarisAlias = new EmailAliasObj();
                String tmpStr = null;
                // Take care of alias entries that contain only empty spaces
                solarisAlias.setAliasName(aliasEntry.getColumn(aliasColNum,i));
                solarisAlias.setAliasExpansion(aliasEntry.getColumn(expansionColNum,i));
                
                tmpStr = solarisAlias.getAliasName();
                tmpStr = tmpStr.trim();
                if ((tmpStr != null) && (!tmpStr.equals(""))) {
                    aliases.setElementAt(solarisAlias, (i - 1));
                }
            }

        } catch (DirectoryTableException ex) { 
            // Only DirectoryTableException propagates; for any other exception the finally block
            // still closes the table and the partly filled vector is returned.
            throw ex;
        } catch (Exception ex) {
	    // return the rows read so far
        } finally {
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }
        }
        return aliases;
    }
    
    /**
     *  Gets all of the aliases entries matching the given filter.
     */
    public Vector getAllAliasRows(ProviderDirectoryFilter pdf) throws Exception 
    {
        Vector aliases = null;
        int numRows = 0;
                        
        DirectoryTable etcTable = openAliasesTable();
                
        DirectoryFilter df = null;
        if (pdf != null) {
            try {
                // Get the directory filter from the specified table.
                // May throw an InvalidParameterException
                df = pdf.getDirectoryFilter(etcTable);
            }
            catch (Exception ex) { 
                throw new DirectoryTableInvalidParameterException("EXM_INVALID");
            }
        }

        try {
            DirectoryRow aliasEntry = null;
            if (df != null)
                aliasEntry = etcTable.getAll(df);
            else
                aliasEntry = etcTable.getAll();
            
            if (aliasEntry == null) {
                // there are no alias entries
                aliases = new Vector();
                return aliases;
            }
            else 
                numRows = aliasEntry.getNumberOfRows();
            
            aliases = new Vector(numRows);
            aliases.setSize(numRows);

            for (int i = 1; i <= numRows; i++) {
                EmailAliasObj solarisAlias = new EmailAliasObj();
                String tmpStr = null;
                // Take care of alias entries that contain only empty spaces
                solarisAlias.setAliasName(aliasEntry.getColumn(aliasColNum,i));
                solarisAlias.setAliasExpansion(aliasEntry.getColumn(expansionColNum,i));
                
                tmpStr = solarisAlias.getAliasName();
                tmpStr = tmpStr.trim();
                if ((tmpStr != null) && (!tmpStr.equals(""))) {
                    aliases.setElementAt(solarisAlias, (i - 1));
                }
            }
        } catch (DirectoryTableException ex) { 
            throw ex;
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }
        }
        return aliases;
    }

    /**
     *  Gets a specific email alias record
     *
     *  @exception UserMgrNameNotFoundException
     */
    public EmailAliasObj getEmailRow(String strAliasName) throws Exception {

        DirectoryTable etcTable = null;
        EmailAliasObj solarisAlias = null;
        try{
            etcTable = openAliasesTable();
        }catch(DirectoryTableException e){
	    // if the file does not exists create a new one
	    createAliasesTable();
	    etcTable = openAliasesTable();
        }

        // The table is already open at this point, so the early return must close it first.
        if (strAliasName == null || strAliasName.equals("")) {
            closeAliasesTable(etcTable);
            return solarisAlias;
        } else
            solarisAlias = new EmailAliasObj();

        try {
            DirectoryRow aliasEntry = etcTable.getRowInstance();
            aliasEntry.putColumn(aliasColNum, strAliasName);
            aliasEntry = etcTable.getFirstRow(aliasEntry);

            if (aliasEntry == null) {
                throw new UserMgrNameNotFoundException(null);
            } else {
                solarisAlias.setAliasName(aliasEntry.getColumn(aliasColNum));
                solarisAlias.setAliasExpansion(aliasEntry.getColumn(expansionColNum));
                
            }  
            
        } catch (DirectoryTableException ex) { 
            throw ex;
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }

        }
        return solarisAlias;
    }

    /**
     *  Adds a email alias rule to <code>aliases</code>.
     *
     */
    public void addEmailRow(EmailAliasObj Obj) throws Exception  {
        
        DirectoryTable aliasesTable = null;
        
        try{
            aliasesTable = openAliasesTable();
        }catch( DirectoryTableException  e){
	    // if the file does not exists create a new one
	    createAliasesTable();
	    aliasesTable = openAliasesTable();
        }catch(NullPointerException e){
	    createAliasesTable();
	    aliasesTable = openAliasesTable();
	}catch (Exception e) {
	}

        try {
            DirectoryRow aliasEntry = aliasesTable.getRowInstance();
            aliasEntry.putColumn(aliasColNum, Obj.getAliasName());
            if (Obj.getAliasExpansion() == null || Obj.getAliasExpansion().equals(""))
            {
                aliasEntry.putColumn(expansionColNum, DEV_NULL);
            }
            else
            {    
                aliasEntry.putColumn(expansionColNum, Obj.getAliasExpansion());
            }
            aliasesTable.addRow(aliasEntry);
        } catch (DirectoryTableRowSizeException ex) { 
            // there are too many columns
            throw ex;
        } catch (DirectoryTableException ex) { 
            throw ex;
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (aliasesTable != null) {
                closeAliasesTable(aliasesTable);
            }
        }
    }

    /**
     *  Modifies an email alias rule in the aliases table
     *
     */
    public void modifyEmailRow(EmailAliasObj aliasObj, String strOldAliasName) throws Exception  {
        
        DirectoryTable etcTable = null;
        boolean bDuplicateAliasExists = true;
        
        try{
            etcTable = openAliasesTable();
        }catch( DirectoryTableException e){
            //If an error occurred opening the aliases file, we want to create it
            createAliasesTable();
            etcTable = openAliasesTable();
        }
        try {
            DirectoryRow aliasEntry = etcTable.getRowInstance();            
            EmailAliasObj emailObj = new EmailAliasObj();

            if (strOldAliasName != null) 
                aliasEntry.putColumn(aliasColNum, strOldAliasName);
            else
                aliasEntry.putColumn(aliasColNum, aliasObj.getAliasName());

            //
            // If the alias was modified, check for duplicates
            //
            if (strOldAliasName != null && !strOldAliasName.equals(aliasObj.getAliasName())){
                
                // Any exception from getEmailRow, including not found, counts as the new name
                // being free.
                try {
                    getEmailRow(aliasObj.getAliasName());
                }
                catch (Exception e) {
                    bDuplicateAliasExists = false;
                }
                
                if (bDuplicateAliasExists) {
                    throw new DirectoryTableRowNotUniqueException();
                }
            }
            
            // The key row already holds its alias value, so this search still works even though
            // the nested getEmailRow reset the column numbers.
            aliasEntry = etcTable.getFirstRow(aliasEntry);
            //Alias not found
            if (aliasEntry == null) 
                throw new UserMgrNameNotFoundException(null);
            
            // getEmailRow opened and closed the table itself, leaving aliasColNum and
            // expansionColNum at zero. Closing and reopening restores them before newEntry is
            // filled.
            closeAliasesTable(etcTable);
            try{
                etcTable = openAliasesTable();
            }catch(DirectoryTableException  e){
                //The aliases file did not exist
	            createAliasesTable ();		
		        etcTable = openAliasesTable();
            }
            
            DirectoryRow newEntry = etcTable.getRowInstance();
            
            emailObj.debugPrint();	    
            
            //
            // Add the aliasName to be replaced
            //
            newEntry.putColumn(aliasColNum, aliasObj.getAliasName());
            // A null or empty expansion is replaced by /dev/null, the same rule addEmailRow
            // applies.
            if (aliasObj.getAliasExpansion() == null || aliasObj.getAliasExpansion().equals(""))
                newEntry.putColumn(expansionColNum, DEV_NULL);
            else
                newEntry.putColumn(expansionColNum, aliasObj.getAliasExpansion());
            
            // Replaces the row found by the old-name search with the newly built row.
            etcTable.modifyRow(aliasEntry, newEntry);

        } catch (DirectoryTableException ex) { 
            throw ex;
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }
        }
    }




    /**
     * deleteEmailRow method requires passing in an EmailAliasObj
     * because the aliases file may contain valid aliases names
     * with blank space
     * 
     * @param aliasObj alias to delete
     *
     *  @exception UserMgrNameNotFoundException the alias was not found
     */
    public void deleteEmailRow(EmailAliasObj aliasObj) throws Exception {
        DirectoryTable etcTable = null;
        try {
            etcTable = openAliasesTable();
        }catch (DirectoryTableException  e){
            //The aliases file did not exist
            createAliasesTable();
            return;
        }
        
        try {
            // Builds a search key holding only the alias name, then deletes the first row that
            // matches it.
            DirectoryRow aliasEntry = etcTable.getRowInstance();
            aliasEntry.putColumn(aliasColNum, aliasObj.getAliasName());     
            aliasEntry = etcTable.getFirstRow(aliasEntry);

            if (aliasEntry == null) {
                throw new UserMgrNameNotFoundException(null);
            } else {
                etcTable.deleteRow(aliasEntry);
           }
            
        } catch (DirectoryTableException ex) { 
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }
            throw ex;
        } catch (Exception ex) {
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }
            throw ex;
        } finally {
            if (etcTable != null) {
                closeAliasesTable(etcTable);
            }
        }
        
    }

    /**
     *  It converts a string into a string array using as
     *  delimiter "," that is the alias entries delimiter.
     *  @param members String containing delimiters
     *  @return String[]
     */
    public static String [] parseMembersIntoArray(String members) { 
                 
        StringTokenizer tk = new StringTokenizer(members, ",");
        String [] myStr = new String [tk.countTokens()];
        int ii = 0;

        while (tk.hasMoreTokens()) {
                myStr[ii++]=tk.nextToken();
        }
        return myStr;
    }

    /**
     *  It converts a string array into a string using as
     *  delimiter "," that is the alias entries delimiter.
     */
    public static String formatMembersIntoString (String []members) {
        // An empty array yields an empty string rather than going through the buffer.
        if (members.length==0) {
	    return "";
        }        

        // The buffer starts with the first member and adds a comma before each later one, so {"a",
        // "b", "c"} becomes "a,b,c" with no trailing comma.
        StringBuffer myBuffer = new StringBuffer(members[0]);
        
        for (int i = 1; i < members.length; i++) {
	    myBuffer.append(",");
	    myBuffer.append(members[i]);
        }

        return myBuffer.toString();
    }
        
    /**
     * Splits the expansion list on commas and compares each member with the name exactly,
     * case-sensitively and without trimming.
     */
    private boolean isAliasesMember(String name, String strExpansionList) {
        
        if (strExpansionList == null)
            return false;
        
        // This compares references, not contents; an empty string that is a different object goes
        // on to parsing, yields zero tokens, and still returns false.
        if (strExpansionList == "")
            return false;
        
        String [] myList = parseMembersIntoArray (strExpansionList);
        
        for (int i=0; i < myList.length; i++) {
            if (name.compareTo(myList[i]) == 0)
                return true;             
        }
        return false;
    }
    
}
