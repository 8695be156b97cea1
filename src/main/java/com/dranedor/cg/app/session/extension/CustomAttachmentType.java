/*
 * Integer type codes that tag each custom attachment kind. The attachment classes pass one of them
 * to their base constructor, and SnapChatAttachment writes its code into its packed JSON.
 */
package com.dranedor.cg.app.session.extension;

public interface CustomAttachmentType {

    int Guess = 1;
    int SnapChat = 2;

    int Sticker = 3;
    int RTS = 4;

    int RedPacket = 5;
    int OpenedRedPacket = 6;
    int TransferPacket = 7;
    int OpenedTransferPacket = 8;
    int GroupCollectPacket = 9;
    int OpenedGroupCollectPacket = 10;

    // 以后新增的自定义消息类型请添加在这里
    int gift = 15;
    int like = 16;


}
